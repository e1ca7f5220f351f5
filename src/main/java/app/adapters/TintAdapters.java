/*
 * Sets a view's background from a bound Drawable, or tints the current background with one colour
 * wrapped in a ColorStateList.
 */
package app.adapters;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;


/** Background and background-tint adapters. */
public class TintAdapters {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void setBackgroundTint(View view, int color) {
        view.setBackgroundTintList(ColorStateList.valueOf(color));
    }
}
