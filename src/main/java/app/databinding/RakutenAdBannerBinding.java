/*
 * Holds references to an ad banner layout's views, a RakutenADBannerView and a nested
 * ListItemBinding for the included ad item, all set once in the constructor. The bound
 * BannerViewModel is kept in mBannerViewModel. setBannerViewModel is abstract and left to the
 * concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import lottery.BannerViewModel;
import jp.co.valvilio.reward.rewardsdk.ui.ads.layout.RakutenADBannerView;

public abstract class RakutenAdBannerBinding extends ViewDataBinding {
    protected BannerViewModel mBannerViewModel;
    public final Space spacer;
    public final Button actionButton;
    public final CardView cardView;
    public final TextView titleText;
    public final TextView descriptionText;
    public final RakutenADBannerView bannerView;
    public final FrameLayout bannerContainer;
    public final ImageView iconImage;
    public final LinearLayout contentLayout;
    /**
     * adItem is the binding of an included layout, not a view, so its views are reached through
     * its own fields.
     */
    public final ListItemBinding adItem;

    protected RakutenAdBannerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Space spacer
        , Button actionButton
        , CardView cardView
        , TextView titleText
        , TextView descriptionText
        , RakutenADBannerView bannerView
        , FrameLayout bannerContainer
        , ImageView iconImage
        , LinearLayout contentLayout
        , ListItemBinding adItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spacer = spacer;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.bannerView = bannerView;
        this.bannerContainer = bannerContainer;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.adItem = adItem;
    }

    /**
     * Implemented by the concrete binding, which receives the model for this layout.
     */
    public abstract void setBannerViewModel(BannerViewModel bannerViewModel);
}
