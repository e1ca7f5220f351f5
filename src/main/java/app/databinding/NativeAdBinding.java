package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the native ad views plus two nested bindings, one for each included layout. There are no
 * variables, and every field is fixed at construction.
 */
public abstract class NativeAdBinding extends ViewDataBinding {
    public final com.google.android.gms.ads.nativead.NativeAdView nativeAdView;
    public final app.databinding.SummaryRowBinding headerBinding;
    public final androidx.constraintlayout.widget.ConstraintLayout bodyLayout;
    public final app.databinding.BannerAdBindingBase footerBinding;
    public final com.google.android.gms.ads.nativead.MediaView mediaView;

    protected NativeAdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.gms.ads.nativead.NativeAdView nativeAdView
        , app.databinding.SummaryRowBinding headerBinding
        , androidx.constraintlayout.widget.ConstraintLayout bodyLayout
        , app.databinding.BannerAdBindingBase footerBinding
        , com.google.android.gms.ads.nativead.MediaView mediaView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nativeAdView = nativeAdView;
        this.headerBinding = headerBinding;
        this.bodyLayout = bodyLayout;
        this.footerBinding = footerBinding;
        this.mediaView = mediaView;
    }
}
