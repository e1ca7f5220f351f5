package jp.lanlebex.card.image;

import android.graphics.Bitmap;

/** A decoded picture held in the {@link BitmapCacheManager}. */
public class CachedBitmap {
    public final Bitmap bitmap;

    public CachedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
