/*
 * Abstract base holding the views of a row of four text buttons and a scrim view, each stored once
 * by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

public abstract class TextRowBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final TextView inputCodeButton;
    /**
     * A plain View, unlike the four TextView buttons around it.
     */
    public final View navScrim;
    public final TextView qrButton;
    public final TextView searchButton;
    public final TextView touchButton;

    protected TextRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView inputCodeButton
        , View navScrim
        , TextView qrButton
        , TextView searchButton
        , TextView touchButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputCodeButton = inputCodeButton;
        this.navScrim = navScrim;
        this.qrButton = qrButton;
        this.searchButton = searchButton;
        this.touchButton = touchButton;
    }
}
