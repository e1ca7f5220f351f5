/*
 * Holds references to a title TextView and a divider view, both fixed by the constructor after
 * ViewDataBinding setup. No variables are declared for binding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LabelBinding extends ViewDataBinding {
    public final android.widget.TextView titleText;
    public final android.view.View dividerView;

    protected LabelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.view.View dividerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.dividerView = dividerView;
    }
}
