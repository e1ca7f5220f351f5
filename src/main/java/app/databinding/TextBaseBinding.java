/*
 * Abstract binding for a layout with one label TextView and a CouponCard variable. The constructor
 * stores the label, and a subclass implements setViewModel and can keep the value in mViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.coupon3.CouponCard;

public abstract class TextBaseBinding extends ViewDataBinding {

    // views
    public final android.widget.TextView labelText;
    // variables
        protected CouponCard mViewModel;

    protected TextBaseBinding(Object component,
            View root,
            int localFieldCount,
            android.widget.TextView labelText
    ) {
        super(component, root, localFieldCount);
        this.labelText = labelText;
    }

    public abstract void setViewModel(CouponCard ViewModel);

}
