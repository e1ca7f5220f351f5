/*
 * Binding type for a confirmation dialog layout with three text views: title, message and
 * showUsedCoupon. Each is a public final field set once in the protected constructor. The static
 * inflate and bind overloads all target one layout resource. Those without a component argument
 * pass DataBindingUtil's default component to the deprecated forms, which call
 * ViewDataBinding.inflateInternal or bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class UsedCouponBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView message;

  @NonNull
  public final android.widget.TextView showUsedCoupon;

  @NonNull
  public final android.widget.TextView title;

  /**
   * All three parameters are TextView, so their order is the only thing tying each view to its
   * field.
   */
  protected UsedCouponBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.TextView message
      , android.widget.TextView showUsedCoupon
      , android.widget.TextView title
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.showUsedCoupon = showUsedCoupon;
    this.title = title;
  }

  @NonNull
  public static UsedCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UsedCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the new layout; with attachToRoot true, the root view is also added
    // to root.
    return ViewDataBinding.<UsedCouponBinding>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.diagfrag_coupon_duplicate_use_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static UsedCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UsedCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UsedCouponBinding>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.diagfrag_coupon_duplicate_use_confirm, null, false, component);
  }

  public static UsedCouponBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UsedCouponBinding bind(@NonNull View view, @Nullable Object component) {
    return (UsedCouponBinding)bind(component, view, jp.lanlebex.jiriri.R.layout.diagfrag_coupon_duplicate_use_confirm);
  }
}
