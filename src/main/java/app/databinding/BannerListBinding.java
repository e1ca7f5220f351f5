/*
 * Holds references to the views of a list screen with an ad banner container, a progress bar and
 * an empty-state text; a subclass constructor fills them in once and they are exposed as final
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.co.dorsario.exchange.ViewAdaptiveBannerFrameLayout;

public abstract class BannerListBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final FrameLayout bannerContainer;
    public final ViewAdaptiveBannerFrameLayout adBanner;
    public final ListView listView;
    public final ProgressBar progressBar;
    public final TextView emptyText;

    /**
     * _localFieldCount goes straight to ViewDataBinding and sets how many observable fields a
     * subclass can track.
     */
    protected BannerListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout bannerContainer
        , ViewAdaptiveBannerFrameLayout adBanner
        , ListView listView
        , ProgressBar progressBar
        , TextView emptyText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.adBanner = adBanner;
        this.listView = listView;
        this.progressBar = progressBar;
        this.emptyText = emptyText;
    }
}
