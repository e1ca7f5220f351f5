/*
 * Holds typed references to the views of a card settings screen: title texts, refresh and delete
 * icons, a push-message switch, two separators and a scrim view. No bound variables are kept, so a
 * subclass only has to supply the views and run the binding cycle.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class CardSettingsBinding extends ViewDataBinding {

    // views
    public final TextView cardTitle;
    public final ImageView deleteButton;
    public final TextView titleText;
    public final SwitchCompat messagePushSwitch;
    public final View navScrim;
    public final ImageView refreshButton;
    public final TextView subtitleText;
    public final View separator1;
    public final View separator2;

    /**
     * Arguments are assigned to the same-named fields one for one. The concrete subclass decides
     * which view goes to which argument by picking slots from its mapped bindings array.
     */
    protected CardSettingsBinding(Object bindingComponent, View root, int localFieldCount
        , TextView cardTitle
        , ImageView deleteButton
        , TextView titleText
        , SwitchCompat messagePushSwitch
        , View navScrim
        , ImageView refreshButton
        , TextView subtitleText
        , View separator1
        , View separator2
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cardTitle = cardTitle;
        this.deleteButton = deleteButton;
        this.titleText = titleText;
        this.messagePushSwitch = messagePushSwitch;
        this.navScrim = navScrim;
        this.refreshButton = refreshButton;
        this.subtitleText = subtitleText;
        this.separator1 = separator1;
        this.separator2 = separator2;
    }
}
