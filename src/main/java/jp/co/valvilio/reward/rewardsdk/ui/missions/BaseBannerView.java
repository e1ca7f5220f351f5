/*
 * Full-screen RelativeLayout that slides a banner up from the bottom and then loads an ad page
 * into a WebView supplied by a subclass. The constructor runs the subclass hooks in a fixed order:
 * createContentView builds the views and getHeaderView and getWebView return them. Click handlers,
 * WebView settings and a BannerWebViewClient are installed before the slide-in animation starts,
 * and loadAd runs only when that animation ends. The WebView client decides whether a link stays
 * in the WebView, goes to the in-app browser activity or goes to an external app, and reports
 * main-frame load errors through showError. buildAdUrl assembles the ad URL that the subclasses'
 * loadAd uses.
 */
package jp.co.valvilio.reward.rewardsdk.ui.missions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.reward.AppLinkUrls;
import app.reward.RewardAppInfo;

import java.util.Locale;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardBrowserActivity;
import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;

import adid.AdIdProvider;

import manager.RewardManager;

import crypto.CryptoException;

import links.UrlBuilder;

import res.ViewIds;

import util.AppCodeEncoder;
import util.Logger;
import util.UrlRules;

/**
 * Base class to display banner - 50 Px and 250 Px
 */
public abstract class BaseBannerView extends RelativeLayout implements MissionView {
    /**
     * List of allowed host for ads.
     */
    private static final String[] allowedHosts = {
            "banner-portal.example",
            "localhost",
            "ad-relay.example",
            "content-store.example",
            "measure-a.example",
            "analytics-b.example",
            "securepubads.g.doubleclick.net",
            "googlesyndication.com",
    };

    /**
     * Receives close and header clicks; close() sets this field to null.
     */
    protected BannerListener missionListener;
    protected MissionAchievementData achievementData;
    /**
     * UrlHandler is an interface for a client of BannerWebViewClient class
     * to implement, so logic of opening a URL is handled by URL handler.
     */
    private final BannerWebViewClient.UrlHandler urlHandler = new BannerWebViewClient.UrlHandler() {
        // Returns true when an activity was started for the URL, which keeps the WebView from
        // loading it; on any exception it returns false so the WebView loads it itself.
        @Override
        public boolean openInApp(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK allows starting from any context, and with MULTIPLE_TASK a new task is
            // created even if one already exists for the target activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                getContext().startActivity(intent);
                return true;
            } catch (Exception e) {
                Logger.d(logTag, "Cannot open this URL style: " + url);
                return false;
            }
        }

        @Override
        public void openInBrowser(String url) {
            // Opens the URL in the browser activity under the "weburl" extra; handleUrl returns
            // true even if this throws, so such a URL is then loaded nowhere.
            try {
                Intent intent = new Intent(getContext(), RakutenRewardBrowserActivity.class);
                intent.putExtra("weburl", url);
                getContext().startActivity(intent);
                return;
            } catch (Exception e) {
                // cannot open and ignore this URL.
            }
        }
    };
    /**
     * Log tag given by the subclass, also passed to the WebView client.
     */
    private final String logTag;

    public BaseBannerView(
            String logTag,
            MissionAchievementData achievementData,
            BannerListener missionListener,
            Context context) {
        // No AttributeSet is passed, so this view is only built from code.
        super(context, null);
        this.logTag = logTag;
        this.achievementData = achievementData;
        this.missionListener = missionListener;
        this.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        // createContentView must set the fields behind getHeaderView and getWebView, since both
        // are called next.
        ViewGroup contentView = createContentView();
        ImageView mCloseView = getHeaderView().findViewById(ViewIds.rakutenreward_ad_banner_close);
        // The close button stays invisible until the WebView client fades it in after a page
        // finishes or fails, or until a subclass shows it because no ad URL exists.
        mCloseView.setVisibility(View.INVISIBLE);

        addView(contentView);
        // Called after addView, so the layout listener fires on the content view's first layout
        // pass.
        applyBottomInset(contentView);
        // missionListener in these lambdas is the constructor parameter, not the field.
        mCloseView.setOnClickListener((v) -> BaseBannerView.onCloseClicked(missionListener, v));
        getHeaderView().setOnClickListener((v) -> onHeaderClicked(missionListener, achievementData, v));
        configureWebView();
        // showError is passed as the client's ErrorListener, so main-frame load errors reach the
        // subclass's error views.
        getWebView().setWebViewClient(new BannerWebViewClient(logTag, contentView, mCloseView, urlHandler, this::showError));
        // Started last, so when loadAd runs at the animation's end the WebView is already
        // configured and has its client.
        startSlideInAnimation();
    }

    /**
     * Apply the bottom window inset as the bottom margin of the content view.
     */
    private void applyBottomInset(final ViewGroup contentFrameLayout) {
        // Waits for the first global layout and removes itself immediately, so the insets listener
        // is installed only once.
        contentFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentFrameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ViewCompat.setOnApplyWindowInsetsListener(contentFrameLayout,
                        (v, windowInsets) -> {
                            Insets insets = windowInsets.f(WindowInsetsCompat.Type.f());

                            // Apply the bottom inset as a margin to the view.
                            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                            // The cast above works because createContentView gives the content
                            // view RelativeLayout.LayoutParams, a MarginLayoutParams subclass.
                            marginParams.bottomMargin = insets.d;
                            v.setLayoutParams(marginParams);

                            return windowInsets;
                        });

                ViewCompat.k0(contentFrameLayout);
            }
        });
    }

    private static void onCloseClicked(BannerListener missionListener, View v) {
        missionListener.onClose();
    }

    private static void onHeaderClicked(BannerListener missionListener, MissionAchievementData achievementData, View v) {
        missionListener.onHeaderClick(achievementData);
    }

    private void configureWebView() {
        WebView webView = getWebView();
        // Make sure 3rd party cookies are allowed
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        // Enabling the local storage
        webView.getSettings().setDomStorageEnabled(true);
        // Enabling JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // Allow mixed images from less secure servers to be shown, but not insecure scripts or frames.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Keep text zoom at 100%
        webView.getSettings().setTextZoom(100);
    }

    private void startSlideInAnimation() {
        // Both X deltas are 0 and Y goes from 1.0 to 0.0 of the parent's height, so the view
        // starts one parent height below its place and slides up into it.
        Animation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT,
                0f,
                TranslateAnimation.RELATIVE_TO_PARENT,
                0f,
                TranslateAnimation.RELATIVE_TO_PARENT,
                1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT,
                0.0f);
        // 1000 ms, which is also how long after construction loadAd is delayed.
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The ad page is requested only after the slide-in completes.
                loadAd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.startAnimation(animation);
    }

    @Override
    public void attachToActivity() {
        // The view's context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        Activity activity = ((Activity) getContext());
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        activity.addContentView(this, layoutParams);
    }

    /**
     * method to drop the listener and remove this view from its parent
     */
    @Override
    public void close() {
        // The listener field is cleared before the view is removed from its parent.
        missionListener = null;
        if (this.getParent() != null && this.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.getParent()).removeView(BaseBannerView.this);
        }
    }

    protected abstract View getHeaderView();

    protected abstract WebView getWebView();

    protected abstract ViewGroup createContentView();

    protected abstract void loadAd();

    protected abstract void showError();

    /**
     * Routes link clicks and handles load errors for the banner WebView. Once a main-frame error
     * sets hasError, it stays set for this client, so a later onPageFinished does not show the
     * WebView again.
     */
    private static class BannerWebViewClient extends WebViewClient {
        public interface UrlHandler {
            void openInBrowser(String url);

            boolean openInApp(String url);
        }

        public interface ErrorListener {
            void onError();
        }

        private final String logTag;
        private final ImageView closeButton;
        private final ViewGroup container;
        private final UrlHandler urlHandler;
        private final ErrorListener errorListener;
        private boolean hasError = false;

        private BannerWebViewClient(
                String logTag,
                ViewGroup container,
                ImageView closeButton,
                UrlHandler urlHandler,
                ErrorListener errorListener) {
            this.logTag = logTag;
            this.closeButton = closeButton;
            this.container = container;
            this.urlHandler = urlHandler;
            this.errorListener = errorListener;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // A null request or URL returns false, which lets the WebView load it normally.
            if (request == null || request.getUrl() == null) {
                return false;
            }
            // Only GET navigations are routed; any other method, for example a POST form
            // submission, is always loaded in the WebView.
            if (!"GET".equals(request.getMethod())) {
                return false;
            }
            return this.handleUrl(request.getUrl().toString());
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (error != null && request != null) {
                final String errorMsg = String.format(
                        Locale.ENGLISH,
                        "onReceivedError: code [%d], desc [%s], failing url [%s]",
                        error.getErrorCode(),
                        error.getDescription(),
                        request.getUrl());
                Logger.d(logTag, errorMsg);
            }

            // Subresource errors such as a failed image are only logged. A main-frame error, or
            // one with a null request, hides the WebView, shows the close button and calls
            // showError.
            if (request != null && !request.isForMainFrame()) {
                return;
            }
            hasError = true;
            view.setVisibility(GONE);
            showWebView();
            this.errorListener.onError();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Same routing as the request-based overload, but without its null and GET checks.
            return this.handleUrl(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This older callback has no main-frame flag, so every error it reports is treated as
            // a page failure.
            final String errorMsg = String.format(
                    Locale.ENGLISH,
                    "onReceivedError: code [%d], desc [%s], failing url [%s]",
                    errorCode,
                    description,
                    failingUrl);
            Logger.d(logTag, errorMsg);
            hasError = true;
            view.setVisibility(GONE);
            showWebView();
            this.errorListener.onError();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // After an error the WebView stays GONE even though the failed page still finishes.
            if(!hasError){
                view.setVisibility(VISIBLE);
            }

            Handler mainHandler = new Handler(Looper.getMainLooper());
            // The close button fades in one second after each page finish, whether or not the page
            // loaded.
            mainHandler.postDelayed(() -> showWebView(), 1000);
        }

        private void showWebView() {
            // Reveals only the close button, fading it in with a transition on the container; once
            // it is visible, further calls do nothing.
            if (closeButton.getVisibility() != VISIBLE) {
                Fade transition = new Fade(Fade.IN);
                TransitionManager.beginDelayedTransition(container, transition);
                closeButton.setVisibility(VISIBLE);
            }
        }

        private boolean handleUrl(String url) {
            // A URL outside the allowed hosts goes to the browser activity and returns true even
            // if it also matches an app link. Only allowed or exempt URLs reach the app-link
            // check, and the rest return false so the WebView loads them.
            if (shouldBlockUrl(url)) {
                urlHandler.openInBrowser(url);
                return true;
            } else if (AppLinkUrls.matchesAppLink(url)) {
                return urlHandler.openInApp(url);
            }
            return false;
        }

        private boolean isAllowedHost(String url) {
            String urlHost = Uri.parse(url).getHost();
            if (urlHost == null || urlHost.isEmpty()) {
                return false;
            }
            // Matching ignores case and accepts the exact host or a subdomain. "Ads.Localhost"
            // becomes "ads.localhost", which ends with ".localhost" and passes, while
            // "mylocalhost" neither equals "localhost" nor ends with ".localhost" and fails. A URL
            // with no host, such as a mailto: link, is never allowed.
            urlHost = urlHost.toLowerCase(Locale.ROOT);
            for (String host : BaseBannerView.allowedHosts) {
                if (urlHost.equals(host) || urlHost.endsWith("." + host)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * True means the URL must leave the WebView: it is non-null, not excused by
         * UrlRules.isExcluded or UrlRules.isIgnored, and its host is not in allowedHosts. A null
         * URL is never sent out.
         */
        private boolean shouldBlockUrl(String url) {
            if (url == null) {
                return false;
            }
            if (UrlRules.isExcluded(url)) {
                return false;
            }
            if (UrlRules.isIgnored(url)) {
                return false;
            }
            return !isAllowedHost(url);
        }
    }

    /**
     * method to build ad url
     * @param userId
     * @return url string for showing ad
     */
    protected String buildAdUrl(String userId) {
        // Optional values are added only when non-null and non-empty; sdkversion and signin are
        // always added.
        final String appCode = RewardAppInfo.getInstance(getContext()).getAppCode();
        UrlBuilder builder =
                new UrlBuilder()
                        .setBaseUrl(userId);
        if (appCode != null && !appCode.isEmpty()) {
            // The app code is passed through AppCodeEncoder.encode before it is added.
            builder.addParam("appcode", AppCodeEncoder.encode(appCode));
        }
        builder.addParam("sdkversion", RakutenReward.getInstance().getVersion());

        String adId = AdIdProvider.getAdId(getContext());
        if (adId != null && !adId.isEmpty()) {
            builder.addParam("adid", AdIdProvider.getAdId(getContext()));
        }
        // signin is added as the text "true" or "false".
        builder.addParam("signin", String.valueOf(RakutenReward.getInstance().getUser().isSignin()));

        String packageName = RewardManager.getInstance().getPackageName();

        if (packageName != null && !packageName.isEmpty()) {
            builder.addParam("appname", RewardManager.getInstance().getPackageName());
        }

        try {
            // build can throw CryptoException; that case is logged and null is returned, which the
            // subclasses' loadAd treats like an empty URL.
            return builder.build();
        } catch (CryptoException e) {
            Log.w(logTag, "Banner URL is wrong");
        }
        return null;
    }
}
