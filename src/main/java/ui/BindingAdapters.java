/*
 * Static binding adapters for image URLs, texts and colours; the five image setters each pass the
 * view and URL unchanged to app.coupon3.BindingAdapters.loadImage, so an image loads the same way
 * whichever attribute the layout uses.
 */
package ui;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;


/** Binding adapters of the lottery, search and message layouts. */
public class BindingAdapters {

    public static void loadImage(ImageView view, String url) {
        app.coupon3.BindingAdapters.loadImage(view, url);
    }

    public static void setImageUrl(ImageView view, String url) {
        app.coupon3.BindingAdapters.loadImage(view, url);
    }

    public static void setDotImage(ImageView view, String url) {
        app.coupon3.BindingAdapters.loadImage(view, url);
    }

    public static void setFromImageUrl(ImageView view, String url) {
        app.coupon3.BindingAdapters.loadImage(view, url);
    }

    public static void setMessageImageUrl(ImageView view, String url) {
        app.coupon3.BindingAdapters.loadImage(view, url);
    }

    public static void setNoteText(TextView view, String text) {
        view.setText(text);
    }

    public static void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    /** Tints the text's drawables. */
    public static void setTint(TextView view, int color) {
        // ColorStateList.valueOf gives one colour for every state, so the tint stays the same when
        // the view is pressed or disabled.
        view.setCompoundDrawableTintList(ColorStateList.valueOf(color));
    }
}
