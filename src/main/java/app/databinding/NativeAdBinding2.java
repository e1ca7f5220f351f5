/*
 * Declares fourteen view references of a native ad layout for a subclass to supply. They are the
 * ad view root, the headline, body, advertiser and store texts, a call-to-action button, a card,
 * rating and price rows, an icon, a media view with its wrapper, an included placeholder binding
 * and a stars text. The class contains no binding logic; the constructor stores each reference and
 * forwards the component, root and observable field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import jp.lanlebex.card.ui.ads.customview.LayoutLotteriesAdMediaWrapper;

public abstract class NativeAdBinding2 extends ViewDataBinding {

    @NonNull
    public final NativeAdView adView;
    @NonNull
    public final TextView headlineText;
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final TextView advertiserText;
    @NonNull
    public final Button callToActionButton;
    @NonNull
    public final CardView cardContainer;
    @NonNull
    public final LinearLayout ratingRow;
    @NonNull
    public final LinearLayout priceRow;
    @NonNull
    public final TextView storeText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final MediaView mediaView;
    @NonNull
    public final LayoutLotteriesAdMediaWrapper mediaWrapper;
    @NonNull
    public final AdPlaceholderBinding bannerInclude;
    @NonNull
    public final TextView starsText;

    /**
     * Subclasses pass views in exactly this order, and the final fields keep the same views for
     * the binding's life. bannerInclude is itself a binding, so the placeholder's views are
     * reached through it.
     */
    protected NativeAdBinding2(Object bindingComponent, View root, int localFieldCount,
            NativeAdView adView, TextView headlineText, TextView bodyText,
            TextView advertiserText, Button callToActionButton, CardView cardContainer,
            LinearLayout ratingRow, LinearLayout priceRow, TextView storeText,
            ImageView iconImage, MediaView mediaView, LayoutLotteriesAdMediaWrapper mediaWrapper,
            AdPlaceholderBinding bannerInclude, TextView starsText) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.headlineText = headlineText;
        this.bodyText = bodyText;
        this.advertiserText = advertiserText;
        this.callToActionButton = callToActionButton;
        this.cardContainer = cardContainer;
        this.ratingRow = ratingRow;
        this.priceRow = priceRow;
        this.storeText = storeText;
        this.iconImage = iconImage;
        this.mediaView = mediaView;
        this.mediaWrapper = mediaWrapper;
        this.bannerInclude = bannerInclude;
        this.starsText = starsText;
    }
}
