package imageloader;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Loads a contact's photo from its content URI on the loader thread into a view; the view keeps
 * only the photo of the URI it last asked for.
 */
public abstract class ContactPhotoLoader {

    public static void load(Context context, ImageView view, String uri) {
        view.setTag(uri);
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        final ContentResolver resolver = context.getContentResolver();
        final Handler main = new Handler(Looper.getMainLooper());
        LoaderThread.getHandler().post(() -> {
            Bitmap bitmap = null;
            try (InputStream in = resolver.openInputStream(Uri.parse(uri))) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // no photo: the view keeps what it shows
            }
            final Bitmap photo = bitmap;
            main.post(() -> {
                if (photo != null && uri.equals(view.getTag())) {
                    view.setImageBitmap(photo);
                }
            });
        });
    }
}
