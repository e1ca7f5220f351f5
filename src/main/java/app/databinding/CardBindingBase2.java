/*
 * Abstract data-binding base for a card layout. It exposes the layout's views and two nested
 * bindings as public final fields and leaves the model setter to a subclass. A subclass supplies
 * every view and nested binding to the constructor and implements setCardModel. mCardModel is the
 * protected slot a subclass can use for the model it receives.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.coupon3.MissionViewModel;

public abstract class CardBindingBase2 extends ViewDataBinding {
    @NonNull
    public final ImageView cardIcon;

    @NonNull
    public final LinearLayout cardContent;

    /**
     * This is the binding of an included layout, not a plain view, so the included layout's views
     * are reached through its own fields.
     */
    @NonNull
    public final PagerArrowsBinding cardFooter;

    @NonNull
    public final CardView cardContainer;

    @NonNull
    public final TextView cardTitle;

    @NonNull
    public final CardView secondaryCard;

    @NonNull
    public final TextView secondaryTitle;

    @NonNull
    public final ImageView secondaryIcon;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView statusText;

    /**
     * Not final and not set by the constructor, so it stays null until a subclass assigns it.
     */
    protected MissionViewModel mCardModel;

    /**
     * Second nested binding, for an included coupon list item; like cardFooter, it arrives already
     * built.
     */
    @NonNull
    public final CouponListItemBinding bannerBinding;

    /**
     * Only stores each argument in its same-named field after the superclass sets up the root view
     * and the number of observed local fields. No view is looked up here, so callers must pass the
     * non-null views in this parameter order.
     */
    protected CardBindingBase2(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView cardIcon, LinearLayout cardContent, PagerArrowsBinding cardFooter,
        CardView cardContainer, TextView cardTitle, CardView secondaryCard, TextView secondaryTitle,
        ImageView secondaryIcon, TextView priceText, TextView detailText, LinearLayout detailLayout,
        ImageView statusIcon, TextView statusText, CouponListItemBinding bannerBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardIcon = cardIcon;
        this.cardContent = cardContent;
        this.cardFooter = cardFooter;
        this.cardContainer = cardContainer;
        this.cardTitle = cardTitle;
        this.secondaryCard = secondaryCard;
        this.secondaryTitle = secondaryTitle;
        this.secondaryIcon = secondaryIcon;
        this.priceText = priceText;
        this.detailText = detailText;
        this.detailLayout = detailLayout;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
        this.bannerBinding = bannerBinding;
    }

    /**
     * Declared to accept null; the concrete binding decides what a null model shows.
     */
    public abstract void setCardModel(@Nullable MissionViewModel cardModel);
}
