/*
 * Keeps nameEdit, descriptionEdit and searchCheckBox in step with three LiveData values of the
 * AcceptMode view model. Change callbacks, setViewModel and invalidateAll set bits in mDirtyFlags
 * under the object lock and request a rebind. executeBindings then takes and clears the flags,
 * re-registers each LiveData it reads and pushes the values into the views. Bits 0 to 2 stand for
 * the name, description and search-included LiveData, bit 3 for the view model and bit 4 for a
 * full invalidate. Each view is therefore refreshed only when its own data, the model or
 * everything changed.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.functional.AcceptMode;

import jp.lanlebex.jiriri.BR;
import jp.lanlebex.jiriri.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class OpenChatInfoFragmentBindingImpl extends OpenChatInfoFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 4 to 15 of the array that mapBindings fills. Slots 0 to 3 hold the
     * scroll view, nameEdit, descriptionEdit and searchCheckBox, which are found through binding
     * tags instead.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nameMaxTextView, 4);
        sViewsWithIds.put(R.id.name_divider, 5);
        sViewsWithIds.put(R.id.descriptionMaxTextView, 6);
        sViewsWithIds.put(R.id.description_detail, 7);
        sViewsWithIds.put(R.id.description_divider, 8);
        sViewsWithIds.put(R.id.category_title, 9);
        sViewsWithIds.put(R.id.categoryLabelTextView, 10);
        sViewsWithIds.put(R.id.category_guide, 11);
        sViewsWithIds.put(R.id.category_divider, 12);
        sViewsWithIds.put(R.id.searchIncludedContainer, 13);
        sViewsWithIds.put(R.id.search_title, 14);
        sViewsWithIds.put(R.id.search_description, 15);
    }
    // views
    private final ScrollView scrollView;


    public OpenChatInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 is the slot count, so indices 0 to 15 are valid.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private OpenChatInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData local fields observed. Each index pulls its view from its
        // slot: for example slot 1 is nameEdit, slot 2 is descriptionEdit and slot 3 is
        // searchCheckBox.
        super(bindingComponent, root, 3
            , (View) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (View) bindings[8]
            , (EditText) bindings[2]
            , (TextView) bindings[6]
            , (View) bindings[5]
            , (EditText) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[15]
            , (CheckBox) bindings[3]
            , (ConstraintLayout) bindings[13]
            , (TextView) bindings[14]
            );
        // The tags used to find bound views are cleared once the views are captured.
        this.descriptionEdit.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.nameEdit.setTag(null);
        this.searchCheckBox.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings push all three values.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has views to update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 4 (0x10). Every mask in executeBindings includes that bit, so all
            // three views refresh.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index given to updateLiveDataRegistration: 0 is name, 1 is
        // description and 2 is search included. Any other id reports no change.
        switch(localFieldId) {
            case 0 :
                return onChangeViewModelNameLiveData((MutableLiveData) object
                    , fieldId);
            case 1 :
                return onChangeViewModelDescriptionLiveData((MutableLiveData) object
                    , fieldId);
            case 2 :
                return onChangeViewModelCategoryLiveData((MutableLiveData) object
                    , fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelNameLiveData(MutableLiveData ViewModelNameLiveData, int fieldId) {
        // Only a whole-value change (BR._all) dirties bit 0; returning true tells the base class a
        // rebind is needed.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDescriptionLiveData(MutableLiveData ViewModelDescriptionLiveData, int fieldId) {
        // Same rule as for the name, but sets bit 1, which only the description mask 0x1a picks
        // up.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCategoryLiveData(MutableLiveData ViewModelCategoryLiveData, int fieldId) {
        // Sets bit 2, which only the checkbox mask 0x1c picks up.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted. Other ids return false, so the caller knows
        // nothing was set.
        if (BR.viewModel == variableId) {
            setViewModel((AcceptMode) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(AcceptMode ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 3 (0x8) is in every refresh mask, so a new model makes all three LiveData be
            // read from it and re-registered.
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that the viewModel property changed, before the rebind
        // is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock. Changes that arrive during the view
            // updates set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String ViewModelNameLiveData = null;
        String ViewModelDescriptionLiveData = null;
        AcceptMode ViewModel = mViewModel;
        boolean viewModelCategoryLiveVisibilityTrue = false;
        Object ViewModelNameLiveDataGet = null;
        LiveData ViewModelDescriptionLiveData1 = null;
        LiveData ViewModelCategoryLiveData = null;
        LiveData ViewModelNameLiveData1 = null;
        Object ViewModelDescriptionLiveDataGet = null;
        Object ViewModelCategoryLiveDataGet = null;

        // 0x1f covers all five bits; if none is set, no LiveData is read.
        if ((dirtyFlags & 0x1fL) != 0) {



            // 0x19 is name (0x1), view model (0x8) and invalidate (0x10). A description-only
            // change, 0x2, skips this block.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.nameLiveData
                        ViewModelNameLiveData1 = ViewModel.getNameLiveData();
                    }
                    // Runs even when the LiveData is null, so an observer left at slot 0 by an
                    // earlier model is dropped.
                    updateLiveDataRegistration(0, ViewModelNameLiveData1);


                    if (ViewModelNameLiveData1 != null) {
                        ViewModelNameLiveDataGet = ViewModelNameLiveData1.getValue();
                    }

                    // Stays null when there is no model or no value, and setText below then
                    // receives null.
                    ViewModelNameLiveData = (String) ViewModelNameLiveDataGet;
            }
            // 0x1a is description (0x2), view model (0x8) and invalidate (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {



                    if (ViewModel != null) {
                        // read ViewModel.descriptionLiveData
                        ViewModelDescriptionLiveData1 = ViewModel.getDescriptionLiveData();
                    }
                    updateLiveDataRegistration(1, ViewModelDescriptionLiveData1);


                    if (ViewModelDescriptionLiveData1 != null) {
                        ViewModelDescriptionLiveDataGet = ViewModelDescriptionLiveData1.getValue();
                    }

                    ViewModelDescriptionLiveData = (String) ViewModelDescriptionLiveDataGet;
            }
            // 0x1c is search included (0x4), view model (0x8) and invalidate (0x10).
            if ((dirtyFlags & 0x1cL) != 0) {



                    if (ViewModel != null) {
                        // read ViewModel.searchIncludedLiveData
                        ViewModelCategoryLiveData = ViewModel.getSearchIncludedLiveData();
                    }
                    updateLiveDataRegistration(2, ViewModelCategoryLiveData);


                    if (ViewModelCategoryLiveData != null) {
                        ViewModelCategoryLiveDataGet = ViewModelCategoryLiveData.getValue();
                    }

                // safeUnbox turns a missing Boolean into false, so the checkbox is unchecked when
                // there is no model or no value.
                viewModelCategoryLiveVisibilityTrue = safeUnbox((Boolean) ViewModelCategoryLiveDataGet);
            }
        }
        // Views are written only after all reads, each under the same mask that produced its
        // value.
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.descriptionEdit, ViewModelDescriptionLiveData);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.nameEdit, ViewModelNameLiveData);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.searchCheckBox, viewModelCategoryLiveVisibilityTrue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.nameLiveData
        flag 1 (0x2L): ViewModel.descriptionLiveData
        flag 2 (0x4L): ViewModel.searchIncludedLiveData
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
