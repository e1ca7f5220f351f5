/*
 * A BitmapDrawable that also carries the string key it was created with, which getKey returns.
 */
package imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class CacheDrawable extends BitmapDrawable {
    String key;
    public CacheDrawable (Resources res, Bitmap bitmap, String key) {
        super(res, bitmap);
        this.key = key;
    }
    public String getKey() {
        return key;
    }
}
