package app.receive;

import android.graphics.Bitmap;

/**
 * A received file saved on the device: its MIME type, its path as name, and for a picture a
 * thumbnail (not carried when the item is passed on in an intent).
 */
public class ImageItem implements ReceiveItem {
    public final String mimeType;
    public final String name;
    public final transient Bitmap bitmap;

    public ImageItem(String mimeType, String name, Bitmap bitmap) {
        this.mimeType = mimeType;
        this.name = name;
        this.bitmap = bitmap;
    }

    @Override
    public int getType() {
        return 6;
    }
}
