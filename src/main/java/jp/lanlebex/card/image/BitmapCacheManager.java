package jp.lanlebex.card.image;

import android.content.Context;
import android.util.LruCache;

/** The in-memory cache of loaded pictures, keyed by {@link #keyFor} of their URL, bounded by bytes. */
public class BitmapCacheManager {

    private static BitmapCacheManager instance;

    private final LruCache<String, CachedBitmap> cache = new LruCache<String, CachedBitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, CachedBitmap value) {
            return value.bitmap.getByteCount();
        }
    };

    public static synchronized BitmapCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCacheManager();
        }
        return instance;
    }

    public static String keyFor(String url) {
        return url == null ? "" : url;
    }

    public CachedBitmap get(String key) {
        return cache.get(key);
    }

    void put(String key, CachedBitmap bitmap) {
        cache.put(key, bitmap);
    }
}
