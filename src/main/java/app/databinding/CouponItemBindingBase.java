/*
 * Abstract base for a coupon item binding that holds four views passed in by the subclass, plus
 * the current item model. setItemModel is left to subclasses; CouponItemBinding stores the value
 * in mItemModel. getItemModel returns that field as it is.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.coupon3.CouponItemModel;

public abstract class CouponItemBindingBase extends ViewDataBinding {
    protected CouponItemModel mItemModel;

    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final ImageView deleteIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    protected CouponItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView deleteButton, ImageView deleteIcon,
        TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = deleteButton;
        this.deleteIcon = deleteIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setItemModel(@Nullable CouponItemModel itemModel);

    @Nullable
    public CouponItemModel getItemModel() {
        // Returns null until a subclass has stored a model.
        return mItemModel;
    }
}
