/*
 * Shows one fixed-size banner image whose URL comes from AcceptMode.getSource(), downloaded in the
 * background by ImageDownloadTask. load() hides the image, records the source and starts the
 * download with this view as the ImageDownloadCallback. On success the callback puts the bitmap in
 * the image, shows it and reports impressionLoad. On failure it logs a warning and reports
 * adLoadFailed. Both reports go to a RADViewListener held through a WeakReference, so nothing is
 * reported when no listener was set or it has been collected.
 */
package jp.co.valvilio.reward.rewardsdk.ui.ads.layout.deprecated;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mode.AcceptMode;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.UUID;

import jp.co.valvilio.reward.rewardsdk.ui.ads.AdType;
import jp.co.valvilio.reward.rewardsdk.ui.ads.listener.deprecated.RADViewListener;

import source.BannerSource;

import callback.ImageDownloadCallback;

import network.ImageDownloadTask;

import image.BitmapResult;

import dimens.DimensionUtil;

public class DefaultBannerView extends RADView implements ImageDownloadCallback {
    private BannerSource current;
    private ImageDownloadTask loadTask;
    private ImageView bannerImage;
    /**
     * Raw WeakReference filled by setListener; both callbacks check for null and for a cleared
     * referent before casting the referent to RADViewListener.
     */
    private WeakReference listener;

    public DefaultBannerView(Context context) {
        super(context);
        initImageView(context);
    }

    public DefaultBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initImageView(context);
    }

    public DefaultBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initImageView(context);
    }

    private void initImageView(Context context) {
        // Width 320 and height 50, each passed through DimensionUtil.toPx with this view's
        // resources, as LinearLayout params.
        LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(DimensionUtil.toPx(getResources(), 320), DimensionUtil.toPx(getResources(), 50));
        bannerImage = new ImageView(context);
        bannerImage.setBackgroundColor(Color.TRANSPARENT);
        bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bannerImage.setLayoutParams(imageLayout);
        addView(bannerImage);
    }

    @Override
    public void downloadBitmapImage(BitmapResult result) {
        if (bannerImage != null) {
            bannerImage.setImageBitmap(result.getBitmap());
            bannerImage.setVisibility(View.VISIBLE);
        }

        if (listener != null && listener.get() != null) {
            ((RADViewListener) listener.get()).impressionLoad(AdType.OTHERS);
        }
    }

    @Override
    public void downloadBitmapImageFailed(String error) {
        Log.w(DefaultBannerView.class.getSimpleName(), "Image download failed");
        // Failure is reported with AdType.OTHERS, a fixed message and code 1001; the downloader's
        // own error string is not passed on.
        if (listener != null && listener.get() != null) {
            ((RADViewListener) listener.get()).adLoadFailed(AdType.OTHERS, "Cannot download default banner", 1001);
        }
    }

    /**
     * Getter for current source of banner image.
     *
     * @return the current source {@link BannerSource}.
     */
    public BannerSource getCurrent() {
        return current;
    }

    /**
     * Function to start the load function.
     */
    public void load() {
        // INVISIBLE keeps the image's layout space while it waits; only downloadBitmapImage makes
        // it visible again, so after a failed download it stays hidden.
        bannerImage.setVisibility(View.INVISIBLE);
        // current is replaced before the download starts, so getCurrent returns the newest
        // requested source even while its image is still loading.
        current = AcceptMode.getSource();
        loadTask = new ImageDownloadTask(current.getUrl(), UUID.randomUUID().toString(), this);
        // Each task gets a fresh random UUID string and runs on AsyncTask's shared thread pool
        // rather than the default serial executor, so it does not queue behind other serial
        // AsyncTasks.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Setter for the RADViewListener notified of banner load results.
     *
     * @param listener Instance of RADViewListener.
     */
    public void setListener(WeakReference<RADViewListener> listener) {
        this.listener = listener;
    }
}
