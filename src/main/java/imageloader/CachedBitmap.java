/*
 * Pairs a decoded bitmap with a flag telling whether its source data was JPEG.
 */
package imageloader;

import android.graphics.Bitmap;

public class CachedBitmap {
    public final Bitmap bitmap;
    public final boolean jpeg;

    public CachedBitmap(Bitmap bitmap, boolean jpeg) {
        this.bitmap = bitmap;
        this.jpeg = jpeg;
    }
}
