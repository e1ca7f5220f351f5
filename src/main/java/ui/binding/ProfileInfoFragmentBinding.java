/*
 * Abstract binding for the profile_info_fragment layout. It exposes displayNameEdit and
 * displayNameGuide and holds the AcceptMode view model the subclass binds. The inflate methods go
 * through ViewDataBinding.inflateInternal and cast the result, so the registered binding for that
 * layout must extend this class.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.functional.AcceptMode;

import jp.lanlebex.jiriri.R;

public abstract class ProfileInfoFragmentBinding extends ViewDataBinding {


    protected AcceptMode mViewModel;

    public final EditText displayNameEdit;

    public final TextView displayNameGuide;

    /**
     * _localFieldCount is 1 in ProfileInfoFragmentBindingImpl, which observes a single
     * display-name LiveData.
     */
    protected ProfileInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText displayNameEdit, TextView displayNameGuide) {
        super(_bindingComponent, _root, _localFieldCount);
        this.displayNameEdit = displayNameEdit;
        this.displayNameGuide = displayNameGuide;
    }

    public abstract void setViewModel(AcceptMode viewModel);

    public static ProfileInfoFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is fetched but not used; inflation gets a null binding component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ProfileInfoFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ProfileInfoFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.profile_info_fragment, root, attachToRoot, bindingComponent);
    }

}
