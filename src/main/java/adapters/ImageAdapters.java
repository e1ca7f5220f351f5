/*
 * Puts a bound Drawable on an ImageView; a null drawable clears the image.
 */
package adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;


/** Icon adapter. */
public class ImageAdapters {

    public static void setIcon(ImageView view, Drawable icon) {
        view.setImageDrawable(icon);
    }
}
