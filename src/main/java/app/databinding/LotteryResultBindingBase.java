/*
 * Abstract base for the lottery result binding that stores its layout's views as twenty public
 * final fields. Two of these fields are bindings of included layouts rather than views. The
 * constructor takes its arguments in an order different from the field order, and each field is
 * matched by parameter name. LotteryResultBinding2 fills these fields from its mapped slots.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class LotteryResultBindingBase extends ViewDataBinding {
    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final TextView hazureButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FrameLayout fragmentFrame;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final RecyclerView couponRecyclerView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final TextView nativeAdHeadText;

    @NonNull
    public final LinearLayout atariButtonLayout;

    @NonNull
    public final TextView atariButton;

    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View lotteryBackground;

    @NonNull
    public final LinearLayout hazureButtonLayout;

    /**
     * Included ad layout binding; LotteryResultBinding2 observes it as local field 0.
     */
    @NonNull
    public final NativeAdBinding5 nativeAdBinding;

    @NonNull
    public final ScrollView rewardAdScroll;

    @NonNull
    public final TextView hazureText;

    /**
     * Second included layout binding; LotteryResultBinding2 observes it as local field 1.
     */
    @NonNull
    public final RakutenAdBannerBinding rakutenResultBinding;

    @NonNull
    public final ScrollView resultScroll;

    @NonNull
    public final FrameLayout adLoadingContainer;

    @NonNull
    public final TextView shareButton;

    /**
     * Parameters are ordered differently from the fields; for example, atariButton is the third
     * parameter but the eleventh assignment. Each assignment uses the same-named parameter, so any
     * change to parameter order has to be matched at every call site.
     */
    protected LotteryResultBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        CircularProgressIndicator progressIndicator, LottieAnimationView animationView,
        TextView atariButton, LinearLayout atariButtonLayout, FrameLayout fragmentFrame,
        ImageView closeImage, RecyclerView couponRecyclerView, FragmentContainerView fragmentContainer,
        TextView hazureButton, LinearLayout hazureButtonLayout, TextView hazureText,
        View lotteryBackground, LinearLayout contentLayout, NativeAdBinding5 nativeAdBinding,
        ScrollView rewardAdScroll, TextView nativeAdHeadText, RakutenAdBannerBinding rakutenResultBinding,
        ScrollView resultScroll, FrameLayout adLoadingContainer, TextView shareButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressIndicator = progressIndicator;
        this.animationView = animationView;
        this.hazureButton = hazureButton;
        this.contentLayout = contentLayout;
        this.fragmentFrame = fragmentFrame;
        this.closeImage = closeImage;
        this.couponRecyclerView = couponRecyclerView;
        this.fragmentContainer = fragmentContainer;
        this.nativeAdHeadText = nativeAdHeadText;
        this.atariButtonLayout = atariButtonLayout;
        this.atariButton = atariButton;
        this.lotteryBackground = lotteryBackground;
        this.hazureButtonLayout = hazureButtonLayout;
        this.nativeAdBinding = nativeAdBinding;
        this.rewardAdScroll = rewardAdScroll;
        this.hazureText = hazureText;
        this.rakutenResultBinding = rakutenResultBinding;
        this.resultScroll = resultScroll;
        this.adLoadingContainer = adLoadingContainer;
        this.shareButton = shareButton;
    }
}
