/*
 * Wraps a section layout that exposes a nested card detail binding, and keeps a coupon item view
 * model set through setViewModel.
 */
package app.databinding;

import android.view.View;

import app.coupon3.CouponItem2;

public abstract class ProfileSectionBinding extends androidx.databinding.ViewDataBinding {

    public final CardDetailBinding2 childBinding;

    protected CouponItem2 viewModel;

    protected ProfileSectionBinding(Object obj, View root, int i, CardDetailBinding2 childBinding2) {
        super(obj, root, i);
        this.childBinding = childBinding2;
    }

    public abstract void setViewModel(CouponItem2 couponItem2);
}
