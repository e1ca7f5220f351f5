/*
 * Holds references to a dialog layout's title, message, icon and four buttons. It also offers
 * static bind methods that attach a binding of this type to a view already inflated from
 * diagfrag_user_register.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public abstract class UserRegisterDialogBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final TextView messageText;
    public final ImageView iconImage;
    public final Button okButton;
    public final Button neutralButton;
    public final Button negativeButton;
    public final TextView titleText;

    protected UserRegisterDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancelButton
        , TextView messageText
        , ImageView iconImage
        , Button okButton
        , Button neutralButton
        , Button negativeButton
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.messageText = messageText;
        this.iconImage = iconImage;
        this.okButton = okButton;
        this.neutralButton = neutralButton;
        this.negativeButton = negativeButton;
        this.titleText = titleText;
    }

    public static UserRegisterDialogBinding bind(View root) {
        // Delegates with a null component, so the two-argument bind receives no binding component.
        DataBindingUtil.getDefaultComponent();
        return bind(root, null);
    }

    public static UserRegisterDialogBinding bind(View root, Object component) {
        // Binds root as the diagfrag_user_register layout. The cast succeeds only if the binding
        // for that layout is this class or a subclass of it.
        return (UserRegisterDialogBinding) ViewDataBinding.bind(component, root, R.layout.diagfrag_user_register);
    }
}
