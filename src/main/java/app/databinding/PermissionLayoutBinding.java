/*
 * Holds the grant button of R.layout.app_permission_layout and a bindable PermissionPrompt that
 * subclasses set through setPermission. Unlike the inflate helpers, bind attaches to a view that
 * is already inflated. The one-argument form forwards with a null binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.coupon3.PermissionPrompt;
import jp.lanlebex.jiriri.R;

public abstract class PermissionLayoutBinding extends ViewDataBinding {

    @Bindable
    protected PermissionPrompt permission;
    // views
    @NonNull
    public final Button grantButton;

    protected PermissionLayoutBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull Button grantButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.grantButton = grantButton;
    }

    public abstract void setPermission(@Nullable PermissionPrompt permission);

    public static PermissionLayoutBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    @NonNull
    public static PermissionLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The lookup is tied to R.layout.app_permission_layout and its result is cast, so the view
        // passed in must come from that layout.
        return (PermissionLayoutBinding)bind(bindingComponent, view, R.layout.app_permission_layout);
    }
}
