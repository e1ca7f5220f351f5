/*
 * Converts a bound colour int either into a ColorStateList holding it for every state or into a
 * ColorDrawable that fills with that colour.
 */
package app.adapters;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** Color conversions for binding expressions. */
public class ColorUtils {

    public static ColorStateList toColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }

    public static Drawable toDrawable(int color) {
        return new ColorDrawable(color);
    }
}
