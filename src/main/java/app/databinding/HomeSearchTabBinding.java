/*
 * Declares the view fields and data slot for a search tab layout, and leaves to a subclass how a
 * CardItem is applied, through setViewData. The constructor passes the slot count up to
 * ViewDataBinding and stores each view reference it receives.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.coupon3.CardItem;
import jp.lanlebex.card.ui.home.searchtab.LayoutHomeSearchTabCardItem;

public abstract class HomeSearchTabBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LayoutHomeSearchTabCardItem searchTabCard;

  /**
   * Protected slot for the bound CardItem. Nothing in this class assigns it, so it stays null
   * until a subclass does.
   */
  protected CardItem mViewData;

  protected HomeSearchTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, TextView titleText, ImageView iconImage,
      ConstraintLayout containerLayout, TextView subtitleText, TextView descriptionText,
      LayoutHomeSearchTabCardItem searchTabCard) {
    // _localFieldCount sizes the superclass's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.containerLayout = containerLayout;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.searchTabCard = searchTabCard;
  }

  public abstract void setViewData(@Nullable CardItem item);
}
