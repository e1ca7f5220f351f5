/*
 * Hands a bound Drawable to View.setBackground; a null drawable removes the background.
 */
package app.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;


/** Background adapter. */
public class ViewBindings {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
