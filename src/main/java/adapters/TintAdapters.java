/*
 * Wraps a bound colour int in a one-colour ColorStateList and applies it as the view's background
 * tint.
 */
package adapters;

import android.content.res.ColorStateList;
import android.view.View;


/** Background tint adapter. */
public class TintAdapters {

    public static void setBackgroundTint(View view, int color) {
        view.setBackgroundTintList(ColorStateList.valueOf(color));
    }
}
