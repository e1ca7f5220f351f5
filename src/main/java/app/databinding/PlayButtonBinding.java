/*
 * View binding for a play button: bind takes the inflated FrameLayout root, looks up its text
 * child by id, and returns an object holding both.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.lanlebex.jiriri.R;

public final class PlayButtonBinding implements androidx.viewbinding.ViewBinding {

    private final FrameLayout root;
    public final FrameLayout playButtonFrame;
    public final TextView playButtonText;

    private PlayButtonBinding(FrameLayout rootView, FrameLayout playButtonFrame, TextView playButtonText) {
        this.root = rootView;
        this.playButtonFrame = playButtonFrame;
        this.playButtonText = playButtonText;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static PlayButtonBinding bind(View rootView) {
        // The root itself is the frame, so playButtonFrame and getRoot return the same view. A
        // root of any other type fails this cast.
        FrameLayout playButtonFrame = (FrameLayout) rootView;
        int rID;
        TextView playButtonText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.playButtonText);
        // A missing text child throws NullPointerException naming the id's resource, so a layout
        // mismatch fails at bind time rather than on first use.
        if (playButtonText == null) {
            rID = R.id.playButtonText;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(rID)));}
        return new PlayButtonBinding((FrameLayout) rootView, playButtonFrame, playButtonText);}

}
