/*
 * Abstract binding base for a layout exposing one TextView, which the constructor stores in a
 * public final field after the superclass sets up the root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleTextBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView labelText;

    protected SimpleTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
    }

}
