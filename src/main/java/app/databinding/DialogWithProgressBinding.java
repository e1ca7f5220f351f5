/*
 * Holds typed references to the views of a dialog with a title, a message, two buttons, a divider,
 * a footer and a progress bar inside a size-limited container. It also holds the DialogViewModel
 * bound to them. A concrete subclass supplies the views through the protected constructor and
 * implements setViewModel. getViewModel reads back the protected mViewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.coupon3.DialogViewModel;
import jp.lanlebex.card.ui.widgets.ViewSizeLimitedLayout;

public abstract class DialogWithProgressBinding extends ViewDataBinding {

    // views
    public final ViewSizeLimitedLayout sizeLimitedLayout;
    public final TextView titleText;
    public final TextView messageText;
    public final Button actionButton;
    public final View divider;
    public final LinearLayout contentLayout;
    public final Button secondaryButton;
    public final TextView footerText;
    public final ProgressBar progressBar;
    // variables
    protected DialogViewModel mViewModel;

    /**
     * Fields are assigned in argument order once super has set up ViewDataBinding with the root
     * and localFieldCount. Java requires that super call to come first.
     */
    protected DialogWithProgressBinding(Object bindingComponent, View root, int localFieldCount
        , ViewSizeLimitedLayout sizeLimitedLayout
        , TextView titleText
        , TextView messageText
        , Button actionButton
        , View divider
        , LinearLayout contentLayout
        , Button secondaryButton
        , TextView footerText
        , ProgressBar progressBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.sizeLimitedLayout = sizeLimitedLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.actionButton = actionButton;
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.secondaryButton = secondaryButton;
        this.footerText = footerText;
        this.progressBar = progressBar;
    }
    // variable getters and setters

    public abstract void setViewModel(DialogViewModel viewModel);

    /**
     * Returns null until something has been stored in mViewModel, since reference fields start as
     * null.
     */
    public DialogViewModel getViewModel() {
        return mViewModel;
    }
}
