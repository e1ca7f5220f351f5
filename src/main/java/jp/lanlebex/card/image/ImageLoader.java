package jp.lanlebex.card.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads card pictures from a URL (http(s), content or file) on a worker thread, scaled down for
 * its type, caches them in the {@link BitmapCacheManager} and hands them to the callback on the
 * main thread.
 */
public class ImageLoader {

    public enum ImageType {
        TYPE_CARD_THUMB(256),
        TYPE_STAMP(600);

        final int maxSize;

        ImageType(int maxSize) {
            this.maxSize = maxSize;
        }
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
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /** Shows noImage in the view (when given) until the picture is there, then the picture. */
    public void load(final ImageView view, Bitmap noImage, final String url, final ImageType type, boolean fadeIn,
                     final FetchCallback callback) {
        if (view != null && noImage != null) view.setImageBitmap(noImage);
        executor.execute(() -> {
            final Bitmap bitmap = fetch(url, type);
            UiHandlers.getHandler().post(() -> {
                if (bitmap != null && view != null) view.setImageBitmap(bitmap);
                if (callback != null) {
                    callback.onImageFetchDone(bitmap != null ? FetchResult.RESULT_OK : FetchResult.RESULT_ERROR,
                            new FetchResponse(bitmap));
                }
            });
        });
    }

    private Bitmap fetch(String url, ImageType type) {
        if (TextUtils.isEmpty(url)) return null;
        String key = BitmapCacheManager.keyFor(url);
        BitmapCacheManager cache = BitmapCacheManager.getInstance(context);
        CachedBitmap cached = cache.get(key);
        if (cached != null) return cached.bitmap;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(url)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (opts.inSampleSize * 2) >= type.maxSize) {
                opts.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = open(url)) {
                bitmap = BitmapFactory.decodeStream(in, null, opts);
            }
            if (bitmap != null) cache.put(key, new CachedBitmap(bitmap));
            return bitmap;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    private InputStream open(String url) throws Exception {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return new URL(url).openStream();
        }
        return context.getContentResolver().openInputStream(uri);
    }
}
