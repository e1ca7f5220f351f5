/*
 * Abstract base for a card layout with a title, a description, a thumbnail, a badge, a count and
 * an action button; it stores the view references and leaves binding data to them to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.coupon3.CouponItem2;

public abstract class ButtonCardBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Data item for the card; this class declares no setter, so only a subclass can assign it and
     * bind it to the views.
     */
    protected CouponItem2 mCouponItem;
    // views
    public final Button actionButton;
    public final CardView cardView;
    public final TextView titleText;
    public final ImageView thumbImage;
    public final LinearLayout footerLayout;
    public final TextView badgeText;
    public final ImageView iconView;
    public final TextView countText;
    public final TextView descriptionText;

    /**
     * Each view argument is stored unchanged in the final field of the same name; none of them is
     * checked for null.
     */
    protected ButtonCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , CardView cardView
        , TextView titleText
        , ImageView thumbImage
        , LinearLayout footerLayout
        , TextView badgeText
        , ImageView iconView
        , TextView countText
        , TextView descriptionText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.titleText = titleText;
        this.thumbImage = thumbImage;
        this.footerLayout = footerLayout;
        this.badgeText = badgeText;
        this.iconView = iconView;
        this.countText = countText;
        this.descriptionText = descriptionText;
    }
}
