/*
 * Abstract base for a swipeable card item that shows text, a thumbnail, a stamp image and price,
 * point and stamp figures for a StampAndPointDetailModel. It only stores the view references;
 * SwipeCardItemBindingImpl maps the views and binds the model after setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.coupon3.StampAndPointDetailModel;
import jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout;

public abstract class SwipeCardItemBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Current item; SwipeCardItemBindingImpl assigns it in setItem and also accepts null.
     */
    protected StampAndPointDetailModel mItem;
    // views
    public final TextView titleText;
    public final CardView cardView;
    public final TextView subtitleText;
    public final ImageView thumbImage;
    public final TextView priceText;
    public final TextView pointText;
    public final TextView stampText;
    public final View spaceView;
    public final TextView dateText;
    public final ImageView stampImage;
    public final FrameLayout stampImageLayout;
    public final TextView unitText;
    public final TextView pointUnitText;
    public final SwipeCloseFrameLayout swipeCloseLayout;

    /**
     * Views are stored in parameter order, and SwipeCardItemBindingImpl passes its mapped slots
     * out of sequence, so a view's slot number cannot be read from its position here.
     */
    protected SwipeCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , CardView cardView
        , TextView subtitleText
        , ImageView thumbImage
        , TextView priceText
        , TextView pointText
        , TextView stampText
        , View spaceView
        , TextView dateText
        , ImageView stampImage
        , FrameLayout stampImageLayout
        , TextView unitText
        , TextView pointUnitText
        , SwipeCloseFrameLayout swipeCloseLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.cardView = cardView;
        this.subtitleText = subtitleText;
        this.thumbImage = thumbImage;
        this.priceText = priceText;
        this.pointText = pointText;
        this.stampText = stampText;
        this.spaceView = spaceView;
        this.dateText = dateText;
        this.stampImage = stampImage;
        this.stampImageLayout = stampImageLayout;
        this.unitText = unitText;
        this.pointUnitText = pointUnitText;
        this.swipeCloseLayout = swipeCloseLayout;
    }
    /**
     * SwipeCardItemBindingImpl accepts null here and then binds null texts and hides the optional
     * parts.
     */
    public abstract void setItem(app.coupon3.StampAndPointDetailModel item);
}
