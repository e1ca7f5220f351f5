/*
 * Holds typed references to the views of a detail form and the DetailFormViewModel bound to them
 * in mViewModel. The views are label, value, hint, error, unit and count texts plus input, action
 * and save containers. A concrete subclass supplies the views through the protected constructor
 * and implements setViewModel to accept the model.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.coupon3.DetailFormViewModel;

public abstract class DetailFormBinding extends ViewDataBinding {

    // views
    public final TextView labelText;
    public final TextView valueText;
    public final FrameLayout inputLayout;
    public final TextView hintText;
    public final TextView errorText;
    public final LinearLayout actionLayout;
    public final TextView unitText;
    public final TextView countText;
    public final FrameLayout saveLayout;
    // variables
    protected DetailFormViewModel mViewModel;

    /**
     * Views arrive in the order the subclass lists them and are stored without checks, so a null
     * argument becomes a null field. localFieldCount is handed to ViewDataBinding for its observer
     * table.
     */
    protected DetailFormBinding(Object bindingComponent, View root, int localFieldCount
        , TextView labelText
        , TextView valueText
        , FrameLayout inputLayout
        , TextView hintText
        , TextView errorText
        , LinearLayout actionLayout
        , TextView unitText
        , TextView countText
        , FrameLayout saveLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
        this.valueText = valueText;
        this.inputLayout = inputLayout;
        this.hintText = hintText;
        this.errorText = errorText;
        this.actionLayout = actionLayout;
        this.unitText = unitText;
        this.countText = countText;
        this.saveLayout = saveLayout;
    }
    // variable getters and setters

    public abstract void setViewModel(DetailFormViewModel viewModel);
}
