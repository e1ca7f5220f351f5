/*
 * Gives calling code direct typed access to the text views, layout and spacer of a banner ad
 * content layout. A subclass constructor hands each view to the protected constructor, which
 * stores it once in a public final field. The static inflate methods build
 * view_banner_admob_content, and the bind methods wrap an existing view of that layout. The
 * overloads without a component fill in DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BannerAdBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView contentAdTitle;

  @NonNull
  public final android.widget.TextView contentBody;

  @NonNull
  public final android.widget.TextView contentCallToAction;

  @NonNull
  public final android.widget.TextView contentHeadLine;

  @NonNull
  public final android.widget.LinearLayout linearLayout;

  @NonNull
  public final android.widget.Space space;

  /**
   * Each view is stored as given; the NonNull fields rely on the subclass passing all six views.
   */
  protected BannerAdBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.TextView contentAdTitle
      , android.widget.TextView contentBody
      , android.widget.TextView contentCallToAction
      , android.widget.TextView contentHeadLine
      , android.widget.LinearLayout linearLayout
      , android.widget.Space space
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentAdTitle = contentAdTitle;
    this.contentBody = contentBody;
    this.contentCallToAction = contentCallToAction;
    this.contentHeadLine = contentHeadLine;
    this.linearLayout = linearLayout;
    this.space = space;
  }

  @NonNull
  public static BannerAdBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerAdBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, the root only provides layout parameters and
    // the caller adds the view.
    return ViewDataBinding.<BannerAdBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_banner_admob_content, root, attachToRoot, component);
  }

  @NonNull
  public static BannerAdBindingBase inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container's layout parameters are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerAdBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BannerAdBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_banner_admob_content, null, false, component);
  }

  public static BannerAdBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BannerAdBindingBase bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view under this layout id and casts it; a binding of another
    // type throws ClassCastException.
    return (BannerAdBindingBase)bind(component, view, jp.lanlebex.jiriri.R.layout.view_banner_admob_content);
  }
}
