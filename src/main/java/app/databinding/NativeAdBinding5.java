/*
 * Base binding for a native ad card. It holds a ColorScheme in nativeAd, replaced through the
 * abstract setNativeAd, and exposes the ad's views as final fields, from the NativeAdView root
 * through the headline, body, advertiser, price, icon, media and call-to-action views to the card
 * and its layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ads2.ColorScheme;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import jp.lanlebex.card.ui.ads.customview.AdCallToActionTextView;

public abstract class NativeAdBinding5 extends ViewDataBinding {

    // variables
    protected ColorScheme nativeAd;

    // methods
    public abstract void setNativeAd(ColorScheme nativeAd1);


    public final TextView headlineView;

    public final CardView cardView;

    public final TextView bodyView;

    public final TextView advertiserView;

    public final NativeAdView nativeAdView;

    public final AdCallToActionTextView callToActionView;

    public final TextView priceView;

    public final ImageView iconView;

    public final MediaView mediaView;

    public final ConstraintLayout adLayout;

    /**
     * Parameter order differs from field order, and the first parameter, adView, is stored as
     * nativeAdView. Subclasses must pass views in this parameter order, since several share the
     * TextView type and a swap would still compile.
     */
    protected NativeAdBinding5(Object bindingComponent, View root, int localFieldCount
            , NativeAdView adView, TextView headlineView, CardView cardView, TextView bodyView
            , TextView advertiserView, AdCallToActionTextView callToActionView, TextView priceView
            , ImageView iconView, MediaView mediaView, ConstraintLayout adLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.nativeAdView = adView;
        this.headlineView = headlineView;
        this.cardView = cardView;
        this.bodyView = bodyView;
        this.advertiserView = advertiserView;
        this.callToActionView = callToActionView;
        this.priceView = priceView;
        this.iconView = iconView;
        this.mediaView = mediaView;
        this.adLayout = adLayout;
    }
}
