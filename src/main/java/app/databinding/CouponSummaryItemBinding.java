/*
 * Declares the binding for the coupon summary list item layout, exposing an included header
 * binding and a CouponItem2 variable whose setter subclasses supply. The static inflate overloads
 * build the view tree from R.layout.view_coupon_summary_listitem and return its binding cast to
 * this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.coupon3.CouponItem2;
import jp.lanlebex.jiriri.R;

public abstract class CouponSummaryItemBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final app.databinding.CardDetailBinding2 summaryHeader;
    // variables
    @Nullable
    protected CouponItem2 item;

    protected CouponSummaryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , app.databinding.CardDetailBinding2 summaryHeader
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.summaryHeader = summaryHeader;
    }

    //variable setters
    public abstract void setItem(@Nullable CouponItem2 item);
    @NonNull
    public static CouponSummaryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with a null binding component, so inflation proceeds without a custom
        // component.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static CouponSummaryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding created for this layout is not a
        // CouponSummaryItemBinding.
        return (CouponSummaryItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.view_coupon_summary_listitem, root, attachToRoot, bindingComponent);
    }
}
