/*
 * Holds the views of a stamp layout: the clickable stamp and stamp item custom views, title,
 * points, date and count texts, an icon, an overlay, and the nested binding of an included layout.
 * The constructor only stores them, and every field is final and set once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.card.ui.stampandpoint.ViewClickableStamp;
import jp.lanlebex.card.ui.stampandpoint.ViewStamp;

public abstract class StampBinding extends ViewDataBinding {
  @NonNull
  public final ViewClickableStamp stampView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ViewStamp stampItem;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView dateText;

  /**
   * A ViewModelBinding rather than a view. Reach the included layout's views through that
   * binding's own fields or getRoot().
   */
  @NonNull
  public final ViewModelBinding includedLayout;

  @NonNull
  public final TextView countText;

  protected StampBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewClickableStamp stampView, TextView titleText, ImageView iconView, View overlayView,
      ViewStamp stampItem, TextView pointsText, TextView dateText, ViewModelBinding includedLayout,
      TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stampView = stampView;
    this.titleText = titleText;
    this.iconView = iconView;
    this.overlayView = overlayView;
    this.stampItem = stampItem;
    this.pointsText = pointsText;
    this.dateText = dateText;
    this.includedLayout = includedLayout;
    this.countText = countText;
  }
}
