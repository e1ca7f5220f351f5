/*
 * Abstract base for a swipeable summary card bound to a CardItem2 through setItem. It holds the
 * card's text and image views, a view stub for an info section, six nested stamp frame bindings
 * and a button row. It only stores these references, and mapping the views and binding the item is
 * left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;

import app.coupon3.CardItem2;
import jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout;

public abstract class SwipeSummaryCardBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Storage for the bound card item; nothing in this class assigns it.
     */
    protected CardItem2 mCardItem;
    // views
    public final Barrier barrier;
    public final CardView cardView;
    public final TextView titleText;
    public final ImageView thumbImage;
    /**
     * Wraps a ViewStub, and the info section's views exist only after the stub is inflated, so
     * reach them through this proxy and check that it has been inflated first.
     */
    public final androidx.databinding.ViewStubProxy infoStub;
    public final TextView subtitleText;
    public final TextView priceText;
    public final TextView pointText;
    public final ImageView stampImage;
    public final FrameLayout stampImageLayout;
    public final TextView stampCountText;
    public final View spacer;
    /**
     * Six nested bindings of the same frame type, one for each stamp position; each exposes its
     * own views and pending state.
     */
    public final ImageFrameBindingBase stampFrame1;
    public final ImageFrameBindingBase stampFrame2;
    public final ImageFrameBindingBase stampFrame3;
    public final ImageFrameBindingBase stampFrame4;
    public final ImageFrameBindingBase stampFrame5;
    public final ImageFrameBindingBase stampFrame6;
    public final LinearLayout buttonLayout;
    public final SwipeCloseFrameLayout swipeCloseLayout;

    /**
     * The numbered parameter comments give the order in which a subclass must pass its mapped
     * views.
     */
    protected SwipeSummaryCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        /* 0 */ , Barrier barrier
        /* 1 */ , CardView cardView
        /* 2 */ , TextView titleText
        /* 3 */ , ImageView thumbImage
        /* 4 */ , androidx.databinding.ViewStubProxy infoStub
        /* 5 */ , TextView subtitleText
        /* 6 */ , TextView priceText
        /* 7 */ , TextView pointText
        /* 8 */ , ImageView stampImage
        /* 9 */ , FrameLayout stampImageLayout
        /* 10 */ , TextView stampCountText
        /* 11 */ , View spacer
        /* 12 */ , ImageFrameBindingBase stampFrame1
        /* 13 */ , ImageFrameBindingBase stampFrame2
        /* 14 */ , ImageFrameBindingBase stampFrame3
        /* 15 */ , ImageFrameBindingBase stampFrame4
        /* 16 */ , ImageFrameBindingBase stampFrame5
        /* 17 */ , ImageFrameBindingBase stampFrame6
        /* 18 */ , LinearLayout buttonLayout
        /* 19 */ , SwipeCloseFrameLayout swipeCloseLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.cardView = cardView;
        this.titleText = titleText;
        this.thumbImage = thumbImage;
        this.infoStub = infoStub;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.pointText = pointText;
        this.stampImage = stampImage;
        this.stampImageLayout = stampImageLayout;
        this.stampCountText = stampCountText;
        this.spacer = spacer;
        this.stampFrame1 = stampFrame1;
        this.stampFrame2 = stampFrame2;
        this.stampFrame3 = stampFrame3;
        this.stampFrame4 = stampFrame4;
        this.stampFrame5 = stampFrame5;
        this.stampFrame6 = stampFrame6;
        this.buttonLayout = buttonLayout;
        this.swipeCloseLayout = swipeCloseLayout;
    }
    /**
     * Binds the card item; how null is handled depends on the implementing subclass.
     */
    public abstract void setItem(app.coupon3.CardItem2 item);
}
