/*
 * Declares the binding type for the view_coupon_summary_listitem_bottompad layout. Its one named
 * child, couponSummary, is itself a CardDetailBinding2 binding. Data enters through the abstract
 * setCouponItem, which each subclass must implement. couponItem is the protected slot that a
 * subclass can keep the item in. The inflate and bind factories mirror one another: the short
 * overloads supply DataBindingUtil.getDefaultComponent() and forward to the overloads that take a
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CouponSummaryContainerBindingBase extends ViewDataBinding {
  @NonNull
  public final app.databinding.CardDetailBinding2 couponSummary;

  /**
   * Null after construction, since neither constructor here assigns it.
   */
  @Nullable
  protected app.coupon3.CouponItem2 couponItem;

  protected CouponSummaryContainerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , app.databinding.CardDetailBinding2 couponSummary
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couponSummary = couponSummary;
  }

  public abstract void setCouponItem(@Nullable app.coupon3.CouponItem2 couponItem);

  @NonNull
  public static CouponSummaryContainerBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponSummaryContainerBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root yields a view with no layout parameters from a parent, which matters when the
    // view is used as a list row.
    return ViewDataBinding.<CouponSummaryContainerBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_coupon_summary_listitem_bottompad, root, attachToRoot, component);
  }

  @NonNull
  public static CouponSummaryContainerBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponSummaryContainerBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CouponSummaryContainerBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_coupon_summary_listitem_bottompad, null, false, component);
  }

  public static CouponSummaryContainerBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CouponSummaryContainerBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from view_coupon_summary_listitem_bottompad, because
    // the library resolves the binding class from that layout id.
    return (CouponSummaryContainerBindingBase)bind(component, view, jp.lanlebex.jiriri.R.layout.view_coupon_summary_listitem_bottompad);
  }
}
