/*
 * Decodes an image from a content URI in two passes. The first reads only its size to pick a
 * power-of-two sample, and the second decodes at that sample. The result is then scaled so its
 * longer side is at most maxSize, and is returned mutable.
 */
package jp.lanlebex.card.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Decodes a picture from a URI, scaled down so that its longer side is at most a size. */
public class BitmapLoader {

    private static BitmapLoader instance;

    private final Context context;

    private BitmapLoader(Context context) {
        // Holding the application context lets the single shared instance outlive any activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized BitmapLoader getInstance(Context context) {
        if (instance == null) instance = new BitmapLoader(context);
        return instance;
    }

    /** The picture, mutable, or null when it cannot be read. */
    public Bitmap load(Uri uri, int maxSize) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first decode consumes the stream, so the second pass opens a new one.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inMutable = true;
        opts.inSampleSize = 1;
        // The sample doubles while the next halving still reaches maxSize. For 3000 px with
        // maxSize 1000: 1500 ≥ 1000 gives 2, 750 stops. The result decodes at 1500 and is scaled
        // to 1000.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (opts.inSampleSize * 2) >= maxSize) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, opts);
        }
        if (bitmap == null) return null;
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > maxSize) {
            float scale = maxSize / (float) longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // The original is recycled only when a new bitmap was made. An immutable result is
            // copied so callers always get a mutable one.
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled.isMutable() ? scaled : scaled.copy(Bitmap.Config.ARGB_8888, true);
        }
        return bitmap;
    }
}
