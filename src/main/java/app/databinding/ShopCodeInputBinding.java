/*
 * Abstract binding for a shop code input layout with a code field and clear icon, a title, a
 * container and a submit button, bound to a FieldViewModel through setViewModel. The static
 * inflate methods inflate frag_shop_code_input and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jp.lanlebex.jiriri.R;
import viewmodel.FieldViewModel;

public abstract class ShopCodeInputBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Storage for the view model; only a subclass can assign it.
     */
    protected FieldViewModel mViewModel;
    // views
    public final EditText codeEdit;
    public final ImageView clearIcon;
    public final TextView titleText;
    public final FrameLayout container;
    public final Button submitButton;

    protected ShopCodeInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        /* 0 */ , EditText codeEdit
        /* 1 */ , ImageView clearIcon
        /* 2 */ , TextView titleText
        /* 3 */ , FrameLayout container
        /* 4 */ , Button submitButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeEdit = codeEdit;
        this.clearIcon = clearIcon;
        this.titleText = titleText;
        this.container = container;
        this.submitButton = submitButton;
    }
    public abstract void setViewModel(FieldViewModel viewModel);

    /**
     * Shorthand that inflates with a null binding component.
     */
    public static ShopCodeInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static ShopCodeInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // inflateInternal returns a ViewDataBinding; the cast throws ClassCastException if the
        // layout binds to another type.
        return (ShopCodeInputBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.frag_shop_code_input, root, attachToRoot, _bindingComponent);
    }
}
