/*
 * Abstract binding for the open_chat_info_fragment layout. It exposes the layout's views as final
 * fields and holds the AcceptMode view model that the subclass binds into them. The static inflate
 * methods inflate the layout through ViewDataBinding.inflateInternal and cast the result to this
 * type, so the binding registered for that layout must extend this class. The three-argument form
 * passes a null binding component.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.functional.AcceptMode;

import jp.lanlebex.jiriri.R;

public abstract class OpenChatInfoFragmentBinding extends ViewDataBinding {


    /**
     * Written only by the subclass's setViewModel. Null is allowed and leaves every bound value
     * null or false.
     */
    protected AcceptMode mViewModel;

    public final View categoryDivider;

    public final TextView categoryGuide;

    public final TextView categoryLabel;

    public final TextView categoryTitle;

    public final TextView descriptionDetail;

    public final View descriptionDivider;

    public final EditText descriptionEdit;

    public final TextView descriptionMaxTextView;

    public final View nameDivider;

    public final EditText nameEdit;

    public final TextView nameMaxTextView;

    public final TextView searchDescription;

    public final CheckBox searchCheckBox;

    public final ConstraintLayout searchIncludedContainer;

    public final TextView searchTitle;

    /**
     * The subclass passes views taken from the mapped bindings array. _localFieldCount is the
     * number of observable fields it tracks: three in OpenChatInfoFragmentBindingImpl, one per
     * LiveData.
     */
    protected OpenChatInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View categoryDivider, TextView categoryGuide, TextView categoryLabel, TextView categoryTitle
        , TextView descriptionDetail, View descriptionDivider, EditText descriptionEdit
        , TextView descriptionMaxTextView, View nameDivider, EditText nameEdit, TextView nameMaxTextView
        , TextView searchDescription, CheckBox searchCheckBox, ConstraintLayout searchIncludedContainer
        , TextView searchTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryDivider = categoryDivider;
        this.categoryGuide = categoryGuide;
        this.categoryLabel = categoryLabel;
        this.categoryTitle = categoryTitle;
        this.descriptionDetail = descriptionDetail;
        this.descriptionDivider = descriptionDivider;
        this.descriptionEdit = descriptionEdit;
        this.descriptionMaxTextView = descriptionMaxTextView;
        this.nameDivider = nameDivider;
        this.nameEdit = nameEdit;
        this.nameMaxTextView = nameMaxTextView;
        this.searchDescription = searchDescription;
        this.searchCheckBox = searchCheckBox;
        this.searchIncludedContainer = searchIncludedContainer;
        this.searchTitle = searchTitle;
    }

    public abstract void setViewModel(AcceptMode viewModel);

    public static OpenChatInfoFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The returned default component is not used; inflation below proceeds with a null binding
        // component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static OpenChatInfoFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast fails if the layout is bound to a class that does not extend
        // OpenChatInfoFragmentBinding.
        return (OpenChatInfoFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.open_chat_info_fragment, root, attachToRoot, bindingComponent);
    }

}
