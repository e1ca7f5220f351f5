package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes downloaded image bytes, halving the size until the longer side fits maxSize (0 or less: full size). */
public final class ImageDecoder {

    private ImageDecoder() {
    }

    public static Bitmap decode(byte[] data, int maxSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        if (maxSize > 0) {
            while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > maxSize) {
                opts.inSampleSize *= 2;
            }
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }
}
