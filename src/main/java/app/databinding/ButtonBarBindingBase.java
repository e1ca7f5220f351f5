/*
 * Declares the view fields shared by bindings of a button-bar layout. These are a linear row, a
 * title text and a frame container. The constructor stores each one once, and the fields are
 * final, so they are never reassigned afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBindingBase extends ViewDataBinding {

    @NonNull
    public final LinearLayout buttonBar;

    @NonNull
    public final TextView barTitle;

    @NonNull
    public final FrameLayout barContainer;

    protected ButtonBarBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout buttonBar, TextView barTitle, FrameLayout barContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBar = buttonBar;
        this.barTitle = barTitle;
        this.barContainer = barContainer;
    }
}
