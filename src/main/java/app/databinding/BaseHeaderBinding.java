/*
 * Abstract data-binding base for a header layout that holds a nested CardDetailBinding2 and a
 * title TextView; the constructor forwards the binding object, root and local field count to
 * ViewDataBinding, and subclasses implement setViewModel for a CouponItem2.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.coupon3.CouponItem2;

public abstract class BaseHeaderBinding extends ViewDataBinding {
    protected CouponItem2 viewModel;

    public final CardDetailBinding2 header;

    public final TextView titleText;

    protected BaseHeaderBinding(Object obj, View root, int localFieldCount,
                                CardDetailBinding2 header, TextView titleText) {
        super(obj, root, localFieldCount);
        this.header = header;

        this.titleText = titleText;
    }

    public abstract void setViewModel(CouponItem2 viewModel);
}
