/*
 * Abstract base for a card item binding that keeps ten public final fields, one of them the
 * binding of an included header layout. The constructor only assigns these fields. Every view
 * lookup and every value binding happens in whichever subclass maps the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCardBindingBase extends ViewDataBinding {
    /**
     * Binding of the included header layout; its views are reached through this object, not
     * through fields of this class.
     */
    @NonNull
    public final NativeAdBinding3 includedHeader;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView cardTitle;

    @NonNull
    public final LinearLayout cardBody;

    @NonNull
    public final ImageButton leftButton;

    @NonNull
    public final ImageButton rightButton;

    @NonNull
    public final ImageView cardIcon;

    @NonNull
    public final TextView cardLabel;

    @NonNull
    public final TextView cardValue;

    @NonNull
    public final Space cardSpacer;

    /**
     * Assigns each argument to its same-named field after the superclass sets up the root view and
     * the number of observed local fields.
     */
    protected ItemCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        NativeAdBinding3 includedHeader, CardView cardView, TextView cardTitle,
        LinearLayout cardBody, ImageButton leftButton, ImageButton rightButton, ImageView cardIcon,
        TextView cardLabel, TextView cardValue, Space cardSpacer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedHeader = includedHeader;
        this.cardView = cardView;
        this.cardTitle = cardTitle;
        this.cardBody = cardBody;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.cardIcon = cardIcon;
        this.cardLabel = cardLabel;
        this.cardValue = cardValue;
        this.cardSpacer = cardSpacer;
    }
}
