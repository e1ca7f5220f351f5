/*
 * Wraps a LinearLayout root view for view binding: bind rejects null and casts the view, and
 * getRoot returns that same view. No child views are looked up.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearLayoutBinding2 implements ViewBinding {

    private final LinearLayout mRootView;

    private LinearLayoutBinding2(LinearLayout rootView) {
        this.mRootView = rootView;
    }

    public static LinearLayoutBinding2 bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        return new LinearLayoutBinding2((LinearLayout) rootView);
    }

    @Override
    public LinearLayout getRoot() {
        return mRootView;
    }
}
