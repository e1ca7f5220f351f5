/*
 * getColor returns its argument unchanged, and getColorStateList wraps the int in a ColorStateList
 * that holds that one colour for every state.
 */
package adapters;

import android.content.res.ColorStateList;

/** Color conversions for binding expressions. */
public class ColorUtils {

    public static int getColor(int color) {
        return color;
    }

    public static ColorStateList getColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }
}
