/*
 * Holds typed references to four views of a banner-and-pager layout for a data binding subclass to
 * fill. It declares no variables or binding logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import jp.co.dorsario.exchange.ViewAdaptiveBannerFrameLayout;

public abstract class BannerPagerBinding extends androidx.databinding.ViewDataBinding {

    public final ViewAdaptiveBannerFrameLayout bannerView;

    public final FrameLayout frameContainer;

    public final TextView labelText;

    public final ViewPager pager;

    /**
     * Parameter order differs from field order, so callers must pass the frame container before
     * the banner view.
     */
    protected BannerPagerBinding(Object obj, View root, int i, FrameLayout frameContainer2, ViewAdaptiveBannerFrameLayout bannerView2, TextView labelText2, ViewPager pager2) {
        super(obj, root, i);
        this.frameContainer = frameContainer2;
        this.bannerView = bannerView2;
        this.labelText = labelText2;
        this.pager = pager2;
    }
}
