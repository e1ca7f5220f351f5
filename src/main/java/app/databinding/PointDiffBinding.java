/*
 * Provides a view binding over a LinearLayout that holds point-change views. It does not use data
 * binding. bind looks up five required children by id and, if all exist, wraps them with the root
 * in a final holder. Lookups run in a fixed order inside a labeled block, and the first missing id
 * breaks out. That id's resource name goes into a NullPointerException, so only the first missing
 * view is reported.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jp.lanlebex.card.ui.stampandpoint.ViewPointTextView;
import jp.lanlebex.jiriri.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class PointDiffBinding implements ViewBinding {
    private final LinearLayout root;
    public final LinearLayout currentPointLayout;
    public final TextView diffReason;
    public final TextView point;
    public final RelativeLayout pointAnimLayout;
    public final ViewPointTextView pointDiff;

    /**
     * Private, so instances come only from bind after every required view has been found.
     */
    private PointDiffBinding(LinearLayout root, LinearLayout currentPointLayout, TextView diffReason, TextView point, RelativeLayout pointAnimLayout, ViewPointTextView pointDiff) {
        this.root = root;
        this.currentPointLayout = currentPointLayout;
        this.diffReason = diffReason;
        this.point = point;
        this.pointAnimLayout = pointAnimLayout;
        this.pointDiff = pointDiff;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PointDiffBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed.
        int id;
        missingId: {
            // Each step sets id before its lookup; that ordering is what lets the error path name
            // the view that was missing.
            id = R.id.currentPointLayout;
            LinearLayout currentPointLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (currentPointLayout == null) {
                break missingId;
            }

            id = R.id.diffReason;
            TextView diffReason = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (diffReason == null) {
                break missingId;
            }

            id = R.id.point;
            TextView point = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (point == null) {
                break missingId;
            }

            id = R.id.pointAnimLayout;
            RelativeLayout pointAnimLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (pointAnimLayout == null) {
                break missingId;
            }

            id = R.id.pointDiff;
            ViewPointTextView pointDiff = (ViewPointTextView) ViewBindings.findChildViewById(rootView, id);
            if (pointDiff == null) {
                break missingId;
            }

            // The cast means rootView must be the layout's LinearLayout root itself; a root of
            // another type throws ClassCastException.
            return new PointDiffBinding((LinearLayout) rootView, currentPointLayout, diffReason, point, pointAnimLayout,
                    pointDiff);
        }
        // getResourceName turns the failing numeric id into its resource name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
