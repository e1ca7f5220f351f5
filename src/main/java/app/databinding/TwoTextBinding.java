/*
 * Abstract base binding for two TextViews separated by a divider View, each stored once from a
 * subclass constructor. Both texts are TextViews, so a subclass that passes them in swapped order
 * would still compile.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {

    public final TextView mFirstText;
    public final View mDivider;
    public final TextView mSecondText;

    protected TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstText
        , View divider
        , TextView secondText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mFirstText = firstText;
        this.mDivider = divider;
        this.mSecondText = secondText;
    }
}
