/*
 * Larger banner variant: it inflates the 250 banner layout, gives BaseBannerView its header,
 * WebView and error views, and loads the URL from buildAdUrl into the WebView once the base
 * slide-in animation ends. When no URL can be built it shows the close button and its error views
 * instead.
 */
package jp.co.valvilio.reward.rewardsdk.ui.missions;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import manager.RewardManager;

import res.Layouts;
import res.ViewIds;

import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;

public class Banner250View extends BaseBannerView {
    private ViewGroup headerLayout;
    private WebView webView;
    private TextView errorText;
    private ImageView errorIcon;
    private ProgressBar progressBar;

    public Banner250View(
            MissionAchievementData achievementData,
            BannerListener missionListener,
            Context context) {
        // The base constructor calls createContentView and the getters before this constructor
        // body runs; the view fields have no initializers, so the values set there are not
        // overwritten afterwards.
        super("Banner250", achievementData, missionListener, context);
    }

    @Override
    protected View getHeaderView() {
        return headerLayout;
    }

    @Override
    protected WebView getWebView() {
        return webView;
    }

    @Override
    protected ViewGroup createContentView() {
        // attachToRoot is false because the base constructor adds the returned view itself, after
        // looking up the close button in it.
        final View contentView = LayoutInflater.from(getContext()).inflate(
                Layouts.rakutenreward_banner_250, this, false);
        final RelativeLayout.LayoutParams contentViewLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the banner to the bottom of this full-screen RelativeLayout.
        contentViewLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        contentView.setLayoutParams(contentViewLayoutParams);
        this.headerLayout = contentView.findViewById(ViewIds.rakutenreward_banner_250_top_layout);
        this.webView = contentView.findViewById(ViewIds.rakutenreward_banner_250_webview);
        this.errorText = contentView.findViewById(ViewIds.rakutenreward_banner_250_error);
        this.errorIcon = contentView.findViewById(ViewIds.rakutenreward_banner_250_error_icon);
        this.progressBar = contentView.findViewById(ViewIds.rakutenreward_banner_250_loading);
        return (ViewGroup) contentView;
    }

    @Override
    protected void loadAd() {
        String adUrl = buildAdUrl(RewardManager.getInstance().getUserId());
        // buildAdUrl returns null when building the URL threw a CryptoException; an empty string
        // is handled the same way.
        if (adUrl == null || adUrl.isEmpty()) {
            Log.w("Banner250", "Unable to load Ad");
            // Otherwise the close button appears only through the WebView client after a page
            // finishes or fails, so it is shown here to let the user dismiss the banner.
            headerLayout.findViewById(ViewIds.rakutenreward_ad_banner_close).setVisibility(View.VISIBLE);
            showError();
            return;
        }
        webView.loadUrl(adUrl);
    }

    @Override
    protected void showError() {
        // The visibility check makes repeated calls do nothing once the error is shown; the
        // progress bar is removed from layout, not just hidden.
        if (errorText.getVisibility() != View.VISIBLE) {
            errorText.setVisibility(View.VISIBLE);
            errorIcon.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
