/*
 * Holds the views of a native ad layout without binding any data to them. Those views are the
 * NativeAdView; text views for headline, body, call to action, advertiser, store and price; an
 * icon; a MediaView; a ConstraintLayout container; and an overlay frame. The class declares no
 * variables and no inflate or bind helpers. Concrete subclasses pass all eleven views to the
 * constructor, which only stores them in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public abstract class NativeAdBinding3 extends ViewDataBinding {

    // views
    @NonNull
    public final NativeAdView adView;
    @NonNull
    public final TextView advertiserView;
    @NonNull
    public final TextView bodyView;
    @NonNull
    public final TextView callToActionView;
    @NonNull
    public final ConstraintLayout adContainer;
    @NonNull
    public final MediaView mediaView;
    @NonNull
    public final TextView headlineView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final FrameLayout overlayLayout;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView storeView;

    /**
     * Parameter order differs from field order, and six of the parameters are TextView. Swapped
     * arguments therefore compile and put text into the wrong view.
     */
    protected NativeAdBinding3(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull NativeAdView adView
        , @NonNull TextView headlineView
        , @NonNull TextView bodyView
        , @NonNull TextView callToActionView
        , @NonNull TextView advertiserView
        , @NonNull TextView storeView
        , @NonNull ImageView iconView
        , @NonNull MediaView mediaView
        , @NonNull ConstraintLayout adContainer
        , @NonNull TextView priceView
        , @NonNull FrameLayout overlayLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.headlineView = headlineView;
        this.bodyView = bodyView;
        this.callToActionView = callToActionView;
        this.advertiserView = advertiserView;
        this.storeView = storeView;
        this.iconView = iconView;
        this.mediaView = mediaView;
        this.adContainer = adContainer;
        this.priceView = priceView;
        this.overlayLayout = overlayLayout;
    }

}
