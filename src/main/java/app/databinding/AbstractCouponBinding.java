/*
 * Base for a binding that carries a CouponItem2 in item, replaced through the abstract setItem,
 * and exposes the included header binding headerInclude, which the constructor stores once in a
 * final field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.coupon3.CouponItem2;

public abstract class AbstractCouponBinding extends ViewDataBinding {

    // variables
    protected CouponItem2 item;

    // methods
    public abstract void setItem(CouponItem2 item1);


    public final CardDetailBinding2 headerInclude;

    protected AbstractCouponBinding(Object bindingComponent, View root, int localFieldCount
            , CardDetailBinding2 headerInclude
    ) {
        super(bindingComponent, root, localFieldCount);
        this.headerInclude = headerInclude;
    }
}
