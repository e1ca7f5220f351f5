/*
 * Holds the views of one used-coupon list row, a subtitle, a title, an image and a price, set once
 * by a subclass constructor. The row's CouponUsedData value is supplied through the abstract
 * setCoupon.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.coupon3.CouponUsedData;

public abstract class CouponListItemBinding extends ViewDataBinding {

    /**
     * Protected so that subclasses can store the coupon passed to setCoupon and read it back when
     * binding.
     */
    protected CouponUsedData mCoupon;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView price;

    protected CouponListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView subTitle
        , TextView title
        , ImageView image
        , TextView price
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subTitle = subTitle;
        this.title = title;
        this.image = image;
        this.price = price;
    }

    public abstract void setCoupon(@Nullable CouponUsedData coupon);
}
