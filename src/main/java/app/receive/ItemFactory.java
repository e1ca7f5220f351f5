package app.receive;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.api.FileRef;

/**
 * Turns one received reference into the item the receive screens and the history take; returns
 * null for a reference that is none of them (an app to open).
 */
public class ItemFactory {

    private static final int THUMB_SIZE = 256;

    public static ReceiveItem create(Context context, FileRef ref) {
        if (ref instanceof FileRef.PathFileRef) {
            FileRef.PathFileRef path = (FileRef.PathFileRef) ref;
            String mimeType = path.getMimeType();
            // A downloaded file has a path; a message carried in the matching data has a URI.
            if (path.getPath() != null) {
                Bitmap thumb = mimeType.startsWith("image") ? decodeThumb(path.getPath()) : null;
                return new ImageItem(mimeType, path.getPath(), thumb);
            }
            String text = path.getUri();
            if (text == null) {
                return null;
            }
            if (!"text/plain".equals(mimeType)) {
                return new TextItem(text, true);
            }
            return text.startsWith("http") ? new UrlItem(text) : new TextItem(text, false);
        } else if (ref instanceof FileRef.FlagFileRef) {
            return new UrlItem(((FileRef.FlagFileRef) ref).getKey());
        } else if (ref instanceof FileRef.BundleFileRef) {
            FileRef.BundleFileRef bundle = (FileRef.BundleFileRef) ref;
            return CardItem.create(bundle.getShopCard(), bundle.getStamp(), bundle.getMission(), false, null, 0,
                    false, false, null, 0, 0, null, null, bundle.getLotteries(), bundle.getSurveys(), null, null, null);
        }
        return null;
    }

    private static Bitmap decodeThumb(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= THUMB_SIZE && bounds.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
