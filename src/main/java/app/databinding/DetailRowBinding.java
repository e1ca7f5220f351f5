/*
 * Exposes a detail row's title, subtitle, value and divider views as final fields, which a
 * subclass fills once through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DetailRowBinding extends ViewDataBinding {
  // Views
  public final View dividerView;

  public final TextView subtitleText;

  public final TextView titleText;

  public final TextView valueText;

  /**
   * The parameter order is title, subtitle, value, divider, which differs from the field order;
   * each argument is stored by name.
   */
  protected DetailRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, TextView valueText, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

}
