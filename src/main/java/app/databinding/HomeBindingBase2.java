/*
 * Abstract home-screen binding base that stores the views and nested bindings of its layout in
 * public final fields. Two of these fields are bindings of included layouts rather than views.
 * cardDeckContainer is a ViewStubProxy, so the views behind it exist only after the stub is
 * inflated.
 */
package app.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.lanlebex.card.ui.banner.BannerViewPager;
import jp.lanlebex.card.ui.floatingcard.ViewCardDeck;
import jp.lanlebex.card.ui.home.ScrollableFlagFrameLayout;

public abstract class HomeBindingBase2 extends ViewDataBinding {

    @NonNull
    public final BannerViewPager bannerPager;

    @NonNull
    public final LotteryButtonsBinding bannerBinding;

    @NonNull
    public final ViewCardDeck cardDeck;

    @NonNull
    public final LottieStatusBinding cardDeckBinding;

    /**
     * Check isInflated, or that getBinding is non-null, before touching the content; until then
     * only the stub is present.
     */
    @NonNull
    public final ViewStubProxy cardDeckContainer;

    @NonNull
    public final ScrollableFlagFrameLayout scrollFlagLayout;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final Space bottomSpace;

    /**
     * Stores the arguments in their same-named fields; the superclass receives the root view and
     * the count of observed local fields.
     */
    protected HomeBindingBase2(Object _bindingComponent, View _root, int _localFieldCount,
        BannerViewPager bannerPager, LotteryButtonsBinding bannerBinding,
        ViewCardDeck cardDeck, LottieStatusBinding cardDeckBinding,
        ViewStubProxy cardDeckContainer, ScrollableFlagFrameLayout scrollFlagLayout,
        SwipeRefreshLayout refreshLayout, Space bottomSpace) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerPager = bannerPager;
        this.bannerBinding = bannerBinding;
        this.cardDeck = cardDeck;
        this.cardDeckBinding = cardDeckBinding;
        this.cardDeckContainer = cardDeckContainer;
        this.scrollFlagLayout = scrollFlagLayout;
        this.refreshLayout = refreshLayout;
        this.bottomSpace = bottomSpace;
    }
}
