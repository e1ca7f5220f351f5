/*
 * Declares the views of an image card: an included header and footer binding, a stretchable image
 * and several text views. Applying a StretchImageData is left to a subclass via setViewData. The
 * constructor passes the slot count up and stores each reference it receives.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.coupon3.StretchImageData;
import jp.lanlebex.card.ui.widgets.ViewHeightStretchFixedAspectImageView2;

public abstract class StretchImageCardBinding extends ViewDataBinding {
  /**
   * headerLayout and footerLayout are bindings for included layouts, not views, so their inner
   * views are reached through those binding objects.
   */
  @NonNull
  public final CouponListItemBinding headerLayout;

  @NonNull
  public final PagerArrowsBinding footerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ViewHeightStretchFixedAspectImageView2 imageView;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  /**
   * Protected slot for the bound data. Nothing here assigns it, so it stays null unless a subclass
   * sets it.
   */
  protected StretchImageData mViewData;

  protected StretchImageCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CouponListItemBinding headerLayout, PagerArrowsBinding footerLayout, TextView titleText,
      TextView subtitleText, TextView dateText, ViewHeightStretchFixedAspectImageView2 imageView,
      TextView leftText, TextView rightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.imageView = imageView;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  public abstract void setViewData(@Nullable StretchImageData viewData);
}
