/*
 * Holds typed references to a sign-in choice screen: an icon, several sign-in buttons, a scroll
 * view and a warning text. Its static inflate methods expand the frag_account_login_select layout
 * through ViewDataBinding.inflateInternal and cast the result to this type. Callers therefore get
 * the fields filled without looking up ids.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public abstract class LoginSelectBinding extends ViewDataBinding {

    // views
    public final ImageView appleIcon;
    public final Button facebookButton;
    public final Button googleButton;
    public final Button lineButton;
    public final Button appAccountButton;
    public final ScrollView scrollView;
    public final TextView warningText;

    /**
     * Arguments are stored in their same-named fields; the subclass decides which mapped slot
     * feeds each one.
     */
    protected LoginSelectBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView appleIcon
        , Button facebookButton
        , Button googleButton
        , Button lineButton
        , Button appAccountButton
        , ScrollView scrollView
        , TextView warningText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appleIcon = appleIcon;
        this.facebookButton = facebookButton;
        this.googleButton = googleButton;
        this.lineButton = lineButton;
        this.appAccountButton = appAccountButton;
        this.scrollView = scrollView;
        this.warningText = warningText;
    }

    /**
     * Delegates to the four-argument overload with a null binding component.
     */
    public static LoginSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static LoginSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates the layout id, attaches it to root only when attachToRoot is
        // true, and returns the binding created for it. The cast holds only if that binding
        // extends this class.
        return (LoginSelectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.frag_account_login_select, root, attachToRoot, bindingComponent);
    }
}
