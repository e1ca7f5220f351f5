/*
 * Exposes a root LinearLayout with title and value text views, and holds a StampInfo item
 * variable. The constructor stores the three views in final fields, and subclasses implement
 * setItem to take the item.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.coupon3.StampInfo;

public abstract class SelectionItemBinding extends ViewDataBinding {
  // Views
  public final LinearLayout rootLayout;

  public final TextView titleText;

  public final TextView valueText;

  // Bindables
  protected StampInfo item;

  protected SelectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView titleText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  public abstract void setItem(StampInfo item);

}
