package app.databinding;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the views of a text row. It declares no variables, so nothing has to be set before
 * binding.
 */
public abstract class TextRowBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final TextView titleText;
    public final View separator;
    public final TextView valueText;
    public final TextView subtitleText;
    public final TextView hintText;

    protected TextRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , View separator
        , TextView valueText
        , TextView subtitleText
        , TextView hintText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.separator = separator;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
    }
}
