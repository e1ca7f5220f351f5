/*
 * Holds a scrim view and title and subtitle text views for a navigation header, each stored once
 * by the constructor in a final field; there are no variables to set.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class NavHeaderBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final View navScrim;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    protected NavHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View navScrim
        , TextView titleText
        , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navScrim = navScrim;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
