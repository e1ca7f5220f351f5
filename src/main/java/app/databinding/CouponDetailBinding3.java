/*
 * Declares the views of a coupon detail layout as final fields, each set once by the subclass
 * constructor, along with a slot for a bound CouponDetailData value. Callers supply that value
 * through setDetail, which every concrete subclass must implement. The base class does no binding
 * work of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.coupon3.CouponDetailData;

public abstract class CouponDetailBinding3 extends ViewDataBinding {

    /**
     * Protected so that subclasses can keep and read the bound detail value.
     */
    protected CouponDetailData mDetail;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView coupon;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView remark;
    @NonNull
    public final FrameLayout imageContainer;
    @NonNull
    public final ImageView imageOverlay;
    @NonNull
    public final FrameLayout couponContainer;
    @NonNull
    public final LinearLayout footer;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView serialNo;

    /**
     * The views arrive already cast and are stored in parameter order, so a subclass must pass
     * them in exactly this order or views will land in the wrong fields.
     */
    protected CouponDetailBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , TextView subTitle
        , TextView title
        , ImageView image
        , ImageView coupon
        , TextView price
        , TextView remark
        , FrameLayout imageContainer
        , ImageView imageOverlay
        , FrameLayout couponContainer
        , LinearLayout footer
        , TextView date
        , TextView serialNo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subTitle = subTitle;
        this.title = title;
        this.image = image;
        this.coupon = coupon;
        this.price = price;
        this.remark = remark;
        this.imageContainer = imageContainer;
        this.imageOverlay = imageOverlay;
        this.couponContainer = couponContainer;
        this.footer = footer;
        this.date = date;
        this.serialNo = serialNo;
    }

    /**
     * Null is allowed by the annotation, so implementations must handle a missing detail.
     */
    public abstract void setDetail(@Nullable CouponDetailData detail);
}
