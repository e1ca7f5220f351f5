/*
 * Describes the views of a stamp value history list row: a header, a clickable area with type,
 * shop name, date and value texts, a detail label layout and an arrow image. The static inflate
 * methods create the row from its layout resource and return the concrete binding. That binding's
 * constructor passes the nine views here, where each is stored in a final field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public abstract class StampValueHistoryItemBinding extends ViewDataBinding {
  // Views
  public final ImageView arrowImage;

  public final RelativeLayout clickAreaLayout;

  public final TextView dateText;

  public final LinearLayout detailLabelLayout;

  public final TextView headerText;

  public final TextView shopNameText;

  public final LinearLayout textLayout;

  public final TextView typeText;

  public final TextView valueText;

  /**
   * Each parameter is stored in the field of the same name, so a subclass must pass its views in
   * exactly this parameter order.
   */
  protected StampValueHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowImage, RelativeLayout clickAreaLayout, TextView dateText,
      LinearLayout detailLabelLayout, TextView headerText,
      TextView shopNameText, LinearLayout textLayout, TextView typeText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImage = arrowImage;
    this.clickAreaLayout = clickAreaLayout;
    this.dateText = dateText;
    this.detailLabelLayout = detailLabelLayout;
    this.headerText = headerText;
    this.shopNameText = shopNameText;
    this.textLayout = textLayout;
    this.typeText = typeText;
    this.valueText = valueText;
  }

  public static StampValueHistoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup container, boolean attachToParent) {
    // Falls back to the default component registered with DataBindingUtil.
    return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static StampValueHistoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup container, boolean attachToParent,
      Object _bindingComponent) {
    // The container supplies layout parameters, and the row is attached to it only when
    // attachToParent is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.stamp_value_history_listitem, container, attachToParent, _bindingComponent);
  }

}
