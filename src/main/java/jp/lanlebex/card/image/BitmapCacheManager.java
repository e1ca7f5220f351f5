package jp.lanlebex.card.image;

import android.content.Context;
import android.graphics.Bitmap;

import imageloader.CachedBitmap;
import imageloader.ImageLoader2;

/** The pictures {@link ImageLoader2} already holds, looked up by {@link #keyFor} of their URL. */
public class BitmapCacheManager {

    private static BitmapCacheManager instance;

    private final Context context;

    private BitmapCacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BitmapCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCacheManager(context);
        }
        return instance;
    }

    public static String keyFor(String url) {
        return url;
    }

    /** The held picture, or null. */
    public CachedBitmap get(String key) {
        Bitmap bitmap = key == null ? null : ImageLoader2.getInstance(context).getCachedBitmap(key);
        return bitmap == null ? null : new CachedBitmap(bitmap, false);
    }
}
