/*
 * Exposes the placeholder views of a floating ad card layout as public final fields, each set once
 * by the protected constructor from a subclass. The inflate overloads create the
 * view_floating_ad_card_placeholder layout with or without a parent, and the bind overloads attach
 * to an existing one. Each overload uses DataBindingUtil's default component when none is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AdPlaceholderBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View advertiserDummy;

  @NonNull
  public final android.view.View headLineDummy;

  @NonNull
  public final android.view.View iconDummy;

  @NonNull
  public final android.view.View mediaContentDummy;

  @NonNull
  public final android.widget.LinearLayout placeholderLayout;

  /**
   * The parameter order differs from the field order, so a subclass must pass placeholderLayout
   * fourth and mediaContentDummy last.
   */
  protected AdPlaceholderBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.view.View advertiserDummy
      , android.view.View headLineDummy
      , android.view.View iconDummy
      , android.widget.LinearLayout placeholderLayout
      , android.view.View mediaContentDummy
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertiserDummy = advertiserDummy;
    this.headLineDummy = headLineDummy;
    this.iconDummy = iconDummy;
    this.placeholderLayout = placeholderLayout;
    this.mediaContentDummy = mediaContentDummy;
  }

  @NonNull
  public static AdPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with DataBindingUtil's default component, so both paths
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdPlaceholderBinding>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_floating_ad_card_placeholder, root, attachToRoot, component);
  }

  @NonNull
  public static AdPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the parented form, with a null root and attachToRoot false.
    return ViewDataBinding.<AdPlaceholderBinding>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_floating_ad_card_placeholder, null, false, component);
  }

  public static AdPlaceholderBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of creating one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdPlaceholderBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdPlaceholderBinding)bind(component, view, jp.lanlebex.jiriri.R.layout.view_floating_ad_card_placeholder);
  }
}
