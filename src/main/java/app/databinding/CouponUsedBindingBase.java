/*
 * Declares the binding type for the frag_point_use_done layout. It exposes twelve final view
 * references: a close button, a custom background view, a header frame, an image, a root
 * LinearLayout and seven TextViews. A subclass constructor fills all of them, and they cannot
 * change afterwards. The static inflate and bind overloads either inflate that layout or wrap a
 * view already inflated from it. The overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent() to the overloads that take one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CouponUsedBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final jp.lanlebex.card.ui.coupon.ViewCouponUsedBackground couponUsedBackground;

  @NonNull
  public final android.widget.FrameLayout header;

  @NonNull
  public final android.widget.ImageView image;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final android.widget.TextView serialNo;

  @NonNull
  public final android.widget.TextView serialNoLabel;

  @NonNull
  public final android.widget.TextView shopName;

  @NonNull
  public final android.widget.TextView subTitle;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView usedDate;

  @NonNull
  public final android.widget.TextView usedDateDescription;

  /**
   * Arguments are positional and follow alphabetical field order. A subclass that swaps two
   * TextViews, say title and subTitle, still compiles but exposes each view under the other name.
   */
  protected CouponUsedBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView closeButton
      , jp.lanlebex.card.ui.coupon.ViewCouponUsedBackground couponUsedBackground
      , android.widget.FrameLayout header
      , android.widget.ImageView image
      , android.widget.LinearLayout rootLayout
      , android.widget.TextView serialNo
      , android.widget.TextView serialNoLabel
      , android.widget.TextView shopName
      , android.widget.TextView subTitle
      , android.widget.TextView title
      , android.widget.TextView usedDate
      , android.widget.TextView usedDateDescription
      ) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.couponUsedBackground = couponUsedBackground;
    this.header = header;
    this.image = image;
    this.rootLayout = rootLayout;
    this.serialNo = serialNo;
    this.serialNoLabel = serialNoLabel;
    this.shopName = shopName;
    this.subTitle = subTitle;
    this.title = title;
    this.usedDate = usedDate;
    this.usedDateDescription = usedDateDescription;
  }

  @NonNull
  public static CouponUsedBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or only takes root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponUsedBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CouponUsedBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.frag_point_use_done, root, attachToRoot, component);
  }

  @NonNull
  public static CouponUsedBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponUsedBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the result is a detached view without
    // parent-derived layout parameters.
    return ViewDataBinding.<CouponUsedBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.frag_point_use_done, null, false, component);
  }

  public static CouponUsedBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CouponUsedBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for views from frag_point_use_done, because bind picks the binding
    // class from that layout id.
    return (CouponUsedBindingBase)bind(component, view, jp.lanlebex.jiriri.R.layout.frag_point_use_done);
  }
}
