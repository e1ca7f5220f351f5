/*
 * Binds a code-entry field to a FieldViewModel in both directions. The EditText shows the view
 * model's input-text LiveData, edits are written back through textCallback, and the submit button
 * is enabled only while that text is non-null and non-empty. setViewModel marks bit 0x2, a change
 * of the observed LiveData marks 0x1, and invalidateAll marks 0x4, which also installs the text
 * watcher. executeBindings reads the bits once under the lock, re-registers the LiveData as local
 * field 0, and updates the text and the button.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.TextBindingAdapter;
import jp.lanlebex.jiriri.R;
import viewmodel.FieldViewModel;

public class SearchInputBinding extends ShopCodeInputBinding {
        private static final SparseIntArray sViewsWithIds;

        static {
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.delete_button, 3);
            // The delete button and the message are found by id (slots 3 and 4). The root
            // container, the EditText and the submit button take slots 0 to 2 through their tags.
            sViewsWithIds.put(R.id.message, 4);
        }

        private static final IncludedLayouts sIncludes = null;
        /**
         * Bits: 0x1 means the input text changed, 0x2 means a view model was set, and 0x4 means a
         * full refresh. Bits 0x8 and 0x10 are set only inside executeBindings.
         */
        private long mDirtyFlags = -1L;

        public SearchInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
        }
        private SearchInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 1
                    , (android.widget.EditText) bindings[1]
                    , (android.widget.ImageView) bindings[3]
                    , (android.widget.TextView) bindings[4]
                    , (android.widget.FrameLayout) bindings[0]
                    , (android.widget.Button) bindings[2]
            );
            this.codeEdit.setTag(null);
            this.container.setTag(null);
            this.submitButton.setTag(null);
            setRootTag(root);
            // textCallback is already assigned here, because instance field initializers run
            // before the constructor body. The first pass therefore installs a non-null listener.
            invalidateAll();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                mDirtyFlags = 0x4L;
            }
            requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            switch (localFieldId) {
                case 0 :
                    return onErrorChanged((MutableLiveData<String>) object, fieldId);
            }
            return false;
        }
        private boolean onErrorChanged(MutableLiveData<String> Error, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }

        @Override
        public void setViewModel(FieldViewModel ViewModel) {
            this.mViewModel = ViewModel;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(11);
            super.requestRebind();
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            FieldViewModel viewModel = this.mViewModel;
            boolean hasInputText = false;
            java.lang.String inputTextValue = null;
            boolean inputTextNotEmpty = false;
            boolean submitEnabled = false;
            LiveData<java.lang.String> inputText = null;

            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    inputText = viewModel.getInputText();
                }
                // Re-registering on each relevant pass moves the observer when the view model or
                // its LiveData changes. A null view model registers null, which drops any earlier
                // observation.
                updateLiveDataRegistration(0, inputText);

                if (inputText != null) {
                    inputTextValue = inputText.getValue();
                }
                hasInputText = (inputTextValue) != (null);
                if ((dirtyFlags & 0x7L) != 0) {
                    if(hasInputText) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            }
            // The emptiness check is only evaluated when the text is present (flag 0x10).
            if ((dirtyFlags & 0x10L) != 0) {
                inputTextNotEmpty = !TextUtils.isEmpty(inputTextValue);
            }

            if ((dirtyFlags & 0x7L) != 0) {
                // For example, null text gives false, "" passes the null check but fails isEmpty
                // and also gives false, and "A12" gives true.
                submitEnabled = hasInputText ? inputTextNotEmpty : false;
                TextBindingAdapter.setText(this.codeEdit, inputTextValue);
                this.submitButton.setEnabled(submitEnabled);
            }
            if ((dirtyFlags & 0x4L) != 0) {
                // The watcher is attached only on a full refresh (0x4), so a new view model reuses
                // the listener already on the EditText.
                TextBindingAdapter.setTextWatcher(this.codeEdit, null, null, null, textCallback);
            }
        }
        // Two-way binding: writes the edited text back into the view model.
        private androidx.databinding.InverseBindingListener textCallback = new androidx.databinding.InverseBindingListener() {
                @Override
                public void onChange() {
                    // The text is written to the view model current at the time of the edit. With
                    // no view model or no LiveData, the edit is dropped.
                    java.lang.String callbackArg_0 = TextBindingAdapter.getText(codeEdit);
                    FieldViewModel viewModel = SearchInputBinding.this.mViewModel;
                    MutableLiveData<java.lang.String> errorFieldText = null;
                    if (viewModel != null) {
                        errorFieldText = viewModel.getInputText();
                    }
                    if ((errorFieldText) != (null)) {
                        errorFieldText.setValue(callbackArg_0);
                    }
                }
            };
    

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Any other id returns false.
        if (jp.lanlebex.jiriri.BR.viewModel == variableId) {
            setViewModel((FieldViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
