/*
 * Binds the view model's display-name LiveData to displayNameEdit. Bit 0 marks a LiveData change,
 * bit 1 a new view model and bit 2 a full invalidate. Change callbacks, setViewModel and
 * invalidateAll set these bits under the object lock and request a rebind. executeBindings takes
 * and clears them, and any of the three leads to the same refresh because both of its masks are
 * 0x7.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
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

public class ProfileInfoFragmentBindingImpl extends ProfileInfoFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the guide text view is located by id, into slot 2. Slot 0 is the root layout and
        // slot 1 the tagged edit text.
        sViewsWithIds.put(R.id.displayNameGuide, 2);
    }
    // views
    private final ConstraintLayout rootLayout;


    public ProfileInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots, so indices 0 to 2 are valid.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ProfileInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed LiveData, registered at local field 0.
        super(bindingComponent, root, 1
            , (EditText) bindings[1]
            , (TextView) bindings[2]
            );
        // The binding tags used to find these views are cleared once they are captured.
        this.displayNameEdit.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the invalidate bit so the first pass fills the edit text.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 (0x4) falls inside the 0x7 mask, so the edit text refreshes.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the display-name LiveData, exists; other ids report no change.
        switch(localFieldId) {
            case 0 :
                return onChangeViewModelDisplayNameLiveData((MutableLiveData) object
                    , fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelDisplayNameLiveData(MutableLiveData ViewModelDisplayNameLiveData, int fieldId) {
        // Only a whole-value change (BR._all) sets bit 0 and asks for a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted; other ids return false.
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
            // Bit 1 (0x2) makes the next pass read and register the LiveData of the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps any change that arrives during the update
            // for a later pass.
            mDirtyFlags = 0;
        }
        String ViewModelDisplayNameLiveData = null;
        AcceptMode ViewModel = mViewModel;
        LiveData ViewModelDisplayNameLiveData1 = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (ViewModel != null) {
                    // read ViewModel.displayNameLiveData
                    ViewModelDisplayNameLiveData1 = ViewModel.getDisplayNameLiveData();
                }
                // Runs even when the LiveData is null, so an observer left by an earlier model is
                // removed.
                updateLiveDataRegistration(0, ViewModelDisplayNameLiveData1);


                if (ViewModelDisplayNameLiveData1 != null) {
                    // Left null when there is no model or no value, and setText below then
                    // receives null.
                    ViewModelDisplayNameLiveData = (String) ViewModelDisplayNameLiveData1.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.displayNameEdit, ViewModelDisplayNameLiveData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.displayNameLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
