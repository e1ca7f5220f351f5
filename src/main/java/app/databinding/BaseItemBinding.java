/*
 * Abstract data-binding base for an item layout: the constructor passes the binding object, root
 * view and local field count to ViewDataBinding and keeps seven view references (three TextViews,
 * two ImageViews and two FrameLayouts) as public final fields for a subclass's setViewModel to
 * bind a CategoryItem to.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.coupon3.CategoryItem;

public abstract class BaseItemBinding extends ViewDataBinding {
    /**
     * Never set by this class; only subclasses assign it.
     */
    protected CategoryItem viewModel;

    public final TextView titleText;

    public final TextView subtitleText;

    public final ImageView iconView;

    public final FrameLayout containerLayout;

    public final ImageView imageView;

    public final FrameLayout badgeLayout;

    public final TextView footerText;

    protected BaseItemBinding(Object obj, View root, int localFieldCount,
                              TextView titleText, TextView subtitleText, ImageView iconView,
                              FrameLayout containerLayout, ImageView imageView, FrameLayout badgeLayout, TextView footerText) {
        super(obj, root, localFieldCount);
        this.titleText = titleText;

        this.subtitleText = subtitleText;

        this.iconView = iconView;

        this.containerLayout = containerLayout;

        this.imageView = imageView;

        this.badgeLayout = badgeLayout;

        this.footerText = footerText;
    }

    public abstract void setViewModel(CategoryItem viewModel);
}
