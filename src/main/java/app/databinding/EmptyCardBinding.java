/*
 * Holds typed references to the three views of an empty-card placeholder: an add button, a text
 * view and a container, with no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyCardBinding extends ViewDataBinding {

    // views
    public final ImageView noCardAddButton;
    public final TextView textView2;
    public final LinearLayout cardDetail;

    /**
     * Each argument is stored in its same-named field; the subclass picks them from its mapped
     * bindings array.
     */
    protected EmptyCardBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView noCardAddButton
        , TextView textView2
        , LinearLayout cardDetail
    ) {
        super(bindingComponent, root, localFieldCount);
        this.noCardAddButton = noCardAddButton;
        this.textView2 = textView2;
        this.cardDetail = cardDetail;
    }
}
