/*
 * Holds typed references to the views of a detail screen layout, including five ViewStubProxy
 * wrappers for sections inflated on demand, plus a StampCardItem model variable. A concrete
 * subclass passes each view into the constructor, which stores it in a final field, and implements
 * setModel to receive the model or null.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.coupon3.StampCardItem;

public abstract class DetailScreenBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final TextView label;
    @NonNull
    public final LinearLayout container;
    /**
     * A ViewStubProxy keeps hold of its stub, so code can check whether the stub has been inflated
     * and reach the inflated layout after the stub itself has left the tree.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy stubOne;
    @NonNull
    public final androidx.databinding.ViewStubProxy stubTwo;
    @NonNull
    public final androidx.databinding.ViewStubProxy stubThree;
    @NonNull
    public final androidx.databinding.ViewStubProxy stubFour;
    @NonNull
    public final android.widget.LinearLayout bottomBar;
    @NonNull
    public final androidx.cardview.widget.CardView cardTop;
    @NonNull
    public final androidx.databinding.ViewStubProxy stubFive;
    @NonNull
    public final android.widget.TextView textLeft;
    @NonNull
    public final android.widget.TextView textRight;
    @NonNull
    public final androidx.cardview.widget.CardView cardBottom;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.Button button;
    @NonNull
    public final android.widget.LinearLayout footer;
    // variables
    @Nullable
    protected StampCardItem model;

    /**
     * Parameters arrive in the same order as the fields and are stored unchanged; _localFieldCount
     * goes to the base class, which uses it to size its tracking of observable fields.
     */
    protected DetailScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView label
        , LinearLayout container
        , androidx.databinding.ViewStubProxy stubOne
        , androidx.databinding.ViewStubProxy stubTwo
        , androidx.databinding.ViewStubProxy stubThree
        , androidx.databinding.ViewStubProxy stubFour
        , android.widget.LinearLayout bottomBar
        , androidx.cardview.widget.CardView cardTop
        , androidx.databinding.ViewStubProxy stubFive
        , android.widget.TextView textLeft
        , android.widget.TextView textRight
        , androidx.cardview.widget.CardView cardBottom
        , android.widget.ImageView image
        , android.widget.Button button
        , android.widget.LinearLayout footer
    ) {
        // No null checks are made, so the @NonNull promise on each field rests on the caller.
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.container = container;
        this.stubOne = stubOne;
        this.stubTwo = stubTwo;
        this.stubThree = stubThree;
        this.stubFour = stubFour;
        this.bottomBar = bottomBar;
        this.cardTop = cardTop;
        this.stubFive = stubFive;
        this.textLeft = textLeft;
        this.textRight = textRight;
        this.cardBottom = cardBottom;
        this.image = image;
        this.button = button;
        this.footer = footer;
    }

    //variable setters
    public abstract void setModel(@Nullable StampCardItem model);
}
