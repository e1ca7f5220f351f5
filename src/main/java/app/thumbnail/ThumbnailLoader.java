/*
 * Decodes an image from a content Uri in two passes. A bounds-only read gives the size, a
 * power-of-two sample size cuts the cost of decoding, and a final exact scale brings the longest
 * side down to the limit.
 */
package app.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Decodes an image scaled down so that neither side exceeds a given size.
 */
public class ThumbnailLoader {
    private final Context context;

    private ThumbnailLoader(Context context) {
        // The application context is held so that a loader does not keep an activity alive; each
        // call to get makes a new loader.
        this.context = context.getApplicationContext();
    }

    public static ThumbnailLoader get(Context context) {
        return new ThumbnailLoader(context);
    }

    /** The image at uri no larger than maxDimension on either side, or null if it cannot be read. */
    public Bitmap load(Uri uri, int maxDimension) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Only outWidth and outHeight are filled and no pixels are decoded, so the stream has
            // to be opened again below.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size while one more halving still leaves the longest side at or
            // above the limit. For example, 4000x3000 with a limit of 600 stops at 4 (4000/8 = 500
            // < 600), which decodes to about 1000x750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxDimension) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longest <= maxDimension) {
                return bitmap;
            }
            // Continuing the example, a scale of 0.6 turns 1000x750 into 600x450.
            float scale = (float) maxDimension / longest;
            return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        } catch (Exception e) {
            // Any failure, such as an unreadable Uri or a decode error, yields null instead of an
            // exception.
            return null;
        }
    }
}
