/*
 * Wraps ImageLoader2 behind a process-wide singleton that holds the application context. load()
 * hands the request to ImageLoader2 and turns its result code and drawable into this class's
 * FetchResult and FetchResponse for the caller's callback.
 */
package jp.lanlebex.card.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import imageloader.ImageLoader2;

/**
 * The calendar's and card form's picture loading, done by {@link ImageLoader2} (server pictures
 * by URL, local files by path): the picture goes into the view and to the callback on the main
 * thread.
 */
public class ImageLoader {

    public enum ImageType {
        TYPE_CARD_THUMB,
        TYPE_STAMP
    }

    public enum FetchResult {
        RESULT_OK,
        RESULT_ERROR
    }

    public static class FetchResponse {
        private final Bitmap bitmap;

        FetchResponse(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    public interface FetchCallback {
        void onImageFetchDone(FetchResult result, FetchResponse response);
    }

    private static ImageLoader instance;

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The instance is built lazily under the class lock. Only the first caller's context is used,
     * reduced to its application context.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public void load(ImageView view, Bitmap noImage, String url, ImageType type, boolean fadeIn, final FetchCallback callback) {
        // The type argument is not passed on: ImageLoader2 always gets TYPE_CARD_THUMB.
        ImageLoader2.getInstance(context).load(view, noImage, url, ImageLoader2.ImageType.TYPE_CARD_THUMB, fadeIn,
                (code, drawable) -> {
                    // With no callback the result is simply not reported.
                    if (callback == null) return;
                    // Success needs both RESULT_OK and a non-null drawable. Otherwise the callback
                    // gets RESULT_ERROR with a response whose bitmap is null. The response object
                    // itself is never null.
                    boolean ok = code == ImageLoader2.ResultCode.RESULT_OK && drawable != null;
                    callback.onImageFetchDone(ok ? FetchResult.RESULT_OK : FetchResult.RESULT_ERROR,
                            new FetchResponse(ok ? drawable.getBitmap() : null));
                });
    }
}
