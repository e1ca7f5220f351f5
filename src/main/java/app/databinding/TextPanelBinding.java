/*
 * Exposes a ConstraintLayout panel's icon, buttons layout and date, label, title, subtitle and
 * value texts as final fields, which a subclass fills once through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TextPanelBinding extends ViewDataBinding {
  // Views
  public final ImageView iconImage;

  public final LinearLayout buttonsLayout;

  public final TextView dateText;

  public final TextView labelText;

  public final ConstraintLayout rootLayout;

  public final TextView subtitleText;

  public final TextView titleText;

  public final TextView valueText;

  /**
   * The parameter order (date, label, root, icon, buttons, subtitle, title, value) differs from
   * the field order. Values are stored by name, so a subclass must follow this list.
   */
  protected TextPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateText, TextView labelText, ConstraintLayout rootLayout, ImageView iconImage,
      LinearLayout buttonsLayout, TextView subtitleText, TextView titleText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsLayout = buttonsLayout;
    this.dateText = dateText;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.rootLayout = rootLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

}
