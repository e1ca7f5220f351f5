/*
 * Smaller banner variant with the same flow as the 250 one: it inflates the 50 banner layout and
 * gives BaseBannerView its header, WebView and error views. loadAd puts the buildAdUrl result into
 * the WebView after the base slide-in animation ends. A missing URL shows the close button and
 * error views right away.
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

public class Banner50View extends BaseBannerView {
    private ProgressBar progressBar;
    private TextView errorText;
    private ImageView errorIcon;
    private WebView webView;
    private ViewGroup headerLayout;

    public Banner50View(
            MissionAchievementData achievementData,
            BannerListener missionListener,
            Context context) {
        // The "Banner50" tag is used by the base class for its own log messages and those of its
        // WebView client.
        super("Banner50", achievementData, missionListener, context);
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
        // Inflated with this view as parent only to resolve layout params; it is not attached here
        // because the base constructor adds it.
        final View contentView = LayoutInflater.from(getContext()).inflate(
                Layouts.rakutenreward_banner_50, this, false);
        final RelativeLayout.LayoutParams contentViewLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Aligns the content to the bottom of the full-screen parent.
        contentViewLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        contentView.setLayoutParams(contentViewLayoutParams);
        // These fields must be set here, because the base constructor calls getHeaderView and
        // getWebView right after createContentView returns.
        this.headerLayout = contentView.findViewById(ViewIds.rakutenreward_banner_50_top_layout);
        this.webView = contentView.findViewById(ViewIds.rakutenreward_banner_50_webview);
        this.errorText = contentView.findViewById(ViewIds.rakutenreward_banner_50_error);
        this.errorIcon = contentView.findViewById(ViewIds.rakutenreward_banner_50_error_icon);
        this.progressBar = contentView.findViewById(ViewIds.rakutenreward_banner_50_loading);
        return (ViewGroup) contentView;
    }

    @Override
    protected void loadAd() {
        String adUrl = buildAdUrl(RewardManager.getInstance().getUserId());
        // Null means URL building failed with a CryptoException; an empty URL is treated the same.
        if (adUrl == null || adUrl.isEmpty()) {
            Log.w("Banner50", "Unable to load Ad");
            // Without a page load the WebView client never reveals the close button, so it is made
            // visible here.
            headerLayout.findViewById(ViewIds.rakutenreward_ad_banner_close).setVisibility(View.VISIBLE);
            showError();
            return;
        }
        webView.loadUrl(adUrl);
    }

    @Override
    protected void showError() {
        // Only the first call changes anything; after that the error text is already visible.
        if (errorText.getVisibility() != View.VISIBLE) {
            errorText.setVisibility(View.VISIBLE);
            errorIcon.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
