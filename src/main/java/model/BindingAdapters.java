/*
 * Static setters for the card detail layout's views. One loads an image from its URL through the
 * app.coupon3 loader, and the others apply a single colour as an image tint or as a text colour.
 */
package model;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;


/** Binding adapters of the card detail layout. */
public class BindingAdapters {

    public static void setImageUrl(ImageView view, String url) {
        app.coupon3.BindingAdapters.loadImage(view, url);
    }

    public static void setImageTint(ImageView view, int color) {
        // ColorStateList.valueOf gives the same colour to every view state, so a pressed or
        // disabled image keeps this tint.
        view.setImageTintList(ColorStateList.valueOf(color));
    }

    public static void setTextTint(TextView view, int color) {
        view.setTextColor(color);
    }
}
