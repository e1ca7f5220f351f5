/*
 * Static entry points that load images into an ImageView through BitmapFetcher. Each one builds a
 * request, and if cancelPotentialWork refuses the view it returns false. Otherwise it returns the
 * result of the fetcher's loadImage.
 */
package imageloader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import imagefetch.BitmapFetcher;

public abstract class ImageLoader {
    /************************************************************
     *  Methods: public
     ************************************************************/
    public static boolean loadImage(Context context, ImageView view, String path) {
        // A null or empty path returns false at once and leaves the view unchanged.
        if (!TextUtils.isEmpty(path) ) {
            ContactPhotoRequest req = new ContactPhotoRequest( context, path);
            // A false result here means the view's current work was not cancelled for this
            // request, so no new load is started.
            if (!BitmapFetcher.cancelPotentialWork(view, req)) {
                return false;
            }
            return new BitmapFetcher().loadImage(view, req, null, null);
        }
        return false;
    }

    public static boolean loadImageById(Context context, ImageView view, long resid, String defaultUri) {
        MediaThumbnailRequest req = new MediaThumbnailRequest(context, resid, defaultUri);
        if (!BitmapFetcher.cancelPotentialWork(view, req)) {
            return false;
        }
        BitmapFetcher fetcher = new BitmapFetcher();
        // Only loads by id turn on the fade-in; loads by path keep the fetcher's default.
        fetcher.setFadeIn(true);
        return fetcher.loadImage(view, req, null, null);
    }
}
