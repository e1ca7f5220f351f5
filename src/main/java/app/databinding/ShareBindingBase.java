/*
 * Binding type for a dialog layout with copy, share and delete controls, a title text view, and
 * one bound variable of type SupportId. The view fields are public and final, and are set once by
 * the protected constructor. The variable lives in titleSource and is set through the abstract
 * setTitleSource, which a concrete subclass implements. All inflate and bind overloads target one
 * layout resource, filling in DataBindingUtil's default component when none is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ShareBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout copyButton;

  @NonNull
  public final android.widget.ImageView deleteButton;

  @NonNull
  public final android.widget.FrameLayout shareButton;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Protected so the implementing subclass can read it when binding. It stays null until
   * setTitleSource assigns a value.
   */
  @Nullable
  protected app.coupon3.SupportId titleSource;

  protected ShareBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.FrameLayout copyButton
      , android.widget.ImageView deleteButton
      , android.widget.FrameLayout shareButton
      , android.widget.TextView titleText
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyButton = copyButton;
    this.deleteButton = deleteButton;
    this.shareButton = shareButton;
    this.titleText = titleText;
  }

  /**
   * Accepts null; how the title text is refreshed from the value is left to the subclass.
   */
  public abstract void setTitleSource(@Nullable app.coupon3.SupportId titleSource);

  @NonNull
  public static ShareBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShareBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShareBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.diagfrag_support_id, root, attachToRoot, component);
  }

  @NonNull
  public static ShareBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShareBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation: no parent, and the result is not attached.
    return ViewDataBinding.<ShareBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.diagfrag_support_id, null, false, component);
  }

  public static ShareBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (ShareBindingBase)bind(component, view, jp.lanlebex.jiriri.R.layout.diagfrag_support_id);
  }
}
