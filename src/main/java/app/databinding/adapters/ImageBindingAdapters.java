/*
 * Passes the drawable straight to the ImageView; a null drawable clears the image.
 */
package app.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;


/** Image drawable adapter. */
public class ImageBindingAdapters {

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
