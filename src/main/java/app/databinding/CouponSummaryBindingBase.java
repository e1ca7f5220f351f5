/*
 * Declares the binding type for the view_coupon_summary_list layout. It holds three views: the
 * custom coupon summary list, a label TextView and a RecyclerView. A subclass constructor passes
 * each one in, and none can be reassigned afterwards. The static factories either inflate the
 * layout through ViewDataBinding.inflateInternal or wrap an already inflated view through
 * ViewDataBinding.bind. Every overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the matching overload that takes one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CouponSummaryBindingBase extends ViewDataBinding {
  @NonNull
  public final jp.lanlebex.card.ui.coupon.ViewCouponSummaryList couponSummaryList;

  @NonNull
  public final android.widget.TextView noCouponsLabel;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected CouponSummaryBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , jp.lanlebex.card.ui.coupon.ViewCouponSummaryList couponSummaryList
      , android.widget.TextView noCouponsLabel
      , androidx.recyclerview.widget.RecyclerView recyclerView
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couponSummaryList = couponSummaryList;
    this.noCouponsLabel = noCouponsLabel;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static CouponSummaryBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the new view is not added to root, and root only supplies its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponSummaryBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CouponSummaryBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_coupon_summary_list, root, attachToRoot, component);
  }

  @NonNull
  public static CouponSummaryBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponSummaryBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the view comes back detached and without
    // layout parameters taken from a parent.
    return ViewDataBinding.<CouponSummaryBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_coupon_summary_list, null, false, component);
  }

  public static CouponSummaryBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CouponSummaryBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when view was inflated from view_coupon_summary_list, because the
    // library picks the concrete binding class by that layout id.
    return (CouponSummaryBindingBase)bind(component, view, jp.lanlebex.jiriri.R.layout.view_coupon_summary_list);
  }
}
