package coupon;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


/** Binding adapters of the coupon summary layouts. */
public class BindingAdapters {

    public static void loadImage(ImageView view, String url) {
        app.coupon3.BindingAdapters.loadImage(view, url);
    }

    public static void loadIcon(ImageView view, String url) {
        app.coupon3.BindingAdapters.loadImage(view, url);
    }

    public static void setContentDescription(View view, String description) {
        view.setContentDescription(description);
    }

    public static void setImageTint(ImageView view, ColorStateList colors) {
        view.setImageTintList(colors);
    }

    public static void setImageTintColor(ImageView view, int color) {
        view.setImageTintList(ColorStateList.valueOf(color));
    }

    /** Puts the drawable, tinted with color, at the start of the text. */
    public static void setStartDrawable(TextView view, Drawable drawable, int color) {
        Drawable[] current = view.getCompoundDrawablesRelative();
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(tinted(drawable, color), current[1], current[2], current[3]);
    }

    /** Puts the drawable, tinted with color, at the end of the text. */
    public static void setEndDrawable(TextView view, Drawable drawable, int color) {
        Drawable[] current = view.getCompoundDrawablesRelative();
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(current[0], current[1], tinted(drawable, color), current[3]);
    }

    /** One of Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC on the view's current face. */
    public static void setTextStyle(TextView view, int style) {
        view.setTypeface(Typeface.create(view.getTypeface(), style));
    }

    private static Drawable tinted(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable icon = drawable.mutate();
        icon.setTint(color);
        return icon;
    }
}
