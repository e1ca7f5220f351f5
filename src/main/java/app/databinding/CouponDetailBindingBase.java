/*
 * Exposes the views of the view_coupon_detail layout as public final fields, from the card and
 * scroll container to the use button and date text. A subclass hands them to the protected
 * constructor, which stores each once, and implements setCouponItem for the CouponItem the layout
 * shows. getCouponItem returns the protected mCouponItem field. Static inflate methods create the
 * layout and bind methods wrap an existing one, using DataBindingUtil's default component when
 * none is passed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CouponDetailBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout availableLayout;

  @NonNull
  public final android.widget.ImageView badgeImage;

  @NonNull
  public final androidx.cardview.widget.CardView card;

  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

  @NonNull
  public final android.widget.ImageView iconImage;

  @NonNull
  public final android.widget.TextView labelText;

  @NonNull
  public final android.widget.ImageView moveIcon;

  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final jp.lanlebex.card.ui.widgets.NotAutoScrollToFocusChildScrollView scrollView;

  @NonNull
  public final android.view.View space;

  @NonNull
  public final jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout swipeCloseLayout;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final jp.lanlebex.card.ui.widgets.ForegroundEnabledButton useButton;

  /**
   * This has the same type as useButton, so nothing at compile time stops the two being passed in
   * each other's place; the constructor takes the spacer fourth and useButton eleventh.
   */
  @NonNull
  public final jp.lanlebex.card.ui.widgets.ForegroundEnabledButton useButtonSpacer;

  @NonNull
  public final android.widget.TextView useCondition;

  @NonNull
  public final android.widget.TextView useCountText;

  @NonNull
  public final android.widget.TextView validDateText;

  /**
   * Null until a subclass assigns it; nothing in this class writes it.
   */
  @Nullable
  protected app.coupon3.CouponItem mCouponItem;

  /**
   * Parameters do not follow the field order: card comes first and validDateText last. Several
   * share the TextView or ImageView type, so a mix-up still compiles and shows only on screen.
   */
  protected CouponDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.cardview.widget.CardView card
      , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
      , android.widget.TextView useCountText
      , jp.lanlebex.card.ui.widgets.ForegroundEnabledButton useButtonSpacer
      , android.widget.ImageView iconImage
      , android.widget.LinearLayout availableLayout
      , android.widget.TextView titleText
      , android.widget.ImageView badgeImage
      , android.widget.TextView labelText
      , android.widget.ImageView moveIcon
      , jp.lanlebex.card.ui.widgets.ForegroundEnabledButton useButton
      , jp.lanlebex.card.ui.widgets.NotAutoScrollToFocusChildScrollView scrollView
      , android.view.View space
      , jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout swipeCloseLayout
      , android.widget.TextView nameText
      , android.widget.TextView useCondition
      , android.widget.TextView validDateText
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.coordinatorLayout = coordinatorLayout;
    this.useCountText = useCountText;
    this.useButtonSpacer = useButtonSpacer;
    this.iconImage = iconImage;
    this.availableLayout = availableLayout;
    this.titleText = titleText;
    this.badgeImage = badgeImage;
    this.labelText = labelText;
    this.moveIcon = moveIcon;
    this.useButton = useButton;
    this.scrollView = scrollView;
    this.space = space;
    this.swipeCloseLayout = swipeCloseLayout;
    this.nameText = nameText;
    this.useCondition = useCondition;
    this.validDateText = validDateText;
  }

  /**
   * Abstract: the concrete binding supplies how a new item reaches the views.
   */
  public abstract void setCouponItem(@Nullable app.coupon3.CouponItem couponItem);

  @Nullable
  public app.coupon3.CouponItem getCouponItem() {
    // Returns the field as it is, so the result is null until a subclass has stored an item.
    return mCouponItem;
  }

  @NonNull
  public static CouponDetailBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponDetailBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so any binding returned is for view_coupon_detail; with attachToRoot
    // false, root supplies layout parameters only.
    return ViewDataBinding.<CouponDetailBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_coupon_detail, root, attachToRoot, component);
  }

  @NonNull
  public static CouponDetailBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponDetailBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Creates the view without a parent, leaving the caller to attach it.
    return ViewDataBinding.<CouponDetailBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_coupon_detail, null, false, component);
  }

  public static CouponDetailBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CouponDetailBindingBase bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for the view under this layout id; a binding of another type throws
    // ClassCastException.
    return (CouponDetailBindingBase)bind(component, view, jp.lanlebex.jiriri.R.layout.view_coupon_detail);
  }
}
