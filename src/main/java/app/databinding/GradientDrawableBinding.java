/*
 * Holds an already inflated view as a ViewBinding whose getRoot returns exactly that view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Plain holder for a root view with no bound values.
 */
public final class GradientDrawableBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private GradientDrawableBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GradientDrawableBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, so this check makes a null view fail here, naming
        // the parameter, instead of producing a binding whose getRoot returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new GradientDrawableBinding(rootView);
    }
}
