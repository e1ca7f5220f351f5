/*
 * Abstract data-binding base for a card layout: its constructor hands the binding object, root
 * view and local field count to ViewDataBinding and stores six view references in public final
 * fields, while each concrete subclass decides how setViewModel binds a MessageCard to those
 * views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.coupon3.MessageCard;

public abstract class BaseCardBinding extends ViewDataBinding {
    /**
     * Not assigned anywhere in this class; filling it is left to subclasses.
     */
    protected MessageCard viewModel;

    public final TextView titleText;

    public final CardView cardView;

    public final ImageView iconView;

    public final FrameLayout containerLayout;

    public final TextView subtitleText;

    public final ImageView actionIcon;

    protected BaseCardBinding(Object obj, View root, int localFieldCount,
                              TextView titleText, CardView cardView, ImageView iconView, FrameLayout containerLayout,
                              TextView subtitleText, ImageView actionIcon) {
        super(obj, root, localFieldCount);
        this.titleText = titleText;

        this.cardView = cardView;

        this.iconView = iconView;

        this.containerLayout = containerLayout;

        this.subtitleText = subtitleText;

        this.actionIcon = actionIcon;
    }

    public abstract void setViewModel(MessageCard viewModel);
}
