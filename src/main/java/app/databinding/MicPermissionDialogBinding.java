/*
 * Builds the microphone permission dialog binding on top of ContentBinding, with a nested binding
 * for app_permission_layout included inside the view at slot 1. mapBindings fills an eleven-slot
 * array with the root, that container, the included binding and eight id-mapped views. The
 * constructor passes these to the parent and registers the nested binding as contained. Dirty
 * state spans both bindings: invalidateAll and hasPendingBindings also reach the nested binding,
 * and executeBindings runs it after clearing its own flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class MicPermissionDialogBinding extends ContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the same eleven slots. The include entry says the view at slot 1 contains
        // app_permission_layout, whose binding goes to slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[]{"app_permission_layout"}, new int[]{2}, new int[]{R.layout.app_permission_layout});
        // Id-mapped views take slots 3 to 10 and reach the parent constructor in the order it
        // expects, not the order listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog, 3);
        sViewsWithIds.put(R.id.delete_button, 4);
        sViewsWithIds.put(R.id.message, 5);
        sViewsWithIds.put(R.id.image, 6);
        sViewsWithIds.put(R.id.microphone, 7);
        sViewsWithIds.put(R.id.micFill, 8);
        sViewsWithIds.put(R.id.micErrorText, 9);
        sViewsWithIds.put(R.id.description, 10);
    }
    // views
    private final RelativeLayout rootView;

    /**
     * Starts with all bits set, so the binding is pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public MicPermissionDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MicPermissionDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1, giving one observable slot, which onFieldChange treats as the
        // included binding.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[4]
                , (TextView) bindings[10]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (ImageView) bindings[8]
                , (ImageView) bindings[7]
                , (PermissionLayoutBinding) bindings[2]
                );
        // Clears the binding tags mapBindings read to find the root and the include container.
        this.rootLayout.setTag(null);
        this.rootView = (RelativeLayout) bindings[1];
        this.rootView.setTag(null);
        // Links the nested binding to this one, so a rebind it requests is routed through this
        // binding.
        setContainedBinding(this.innerBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, because executeBindings is
        // what runs it.
        if (this.innerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets bit 0x2, while bit 0x1 is left for changes reported through
                // onChangePermissionState. The nested binding is invalidated next so its own views
                // rebind too.
                mDirtyFlags = 2L;
        }
        innerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePermissionState((PermissionLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * For field id 0, the data binding code for a change of the whole object, marks bit 0x1 and
     * returns true so a rebind follows. Other property ids return false.
     */
    private boolean onChangePermissionState(PermissionLayoutBinding PermissionState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared without being tested, since no view here depends on them;
            // executeBindingsOn then runs the nested binding's pending updates at once.
            mDirtyFlags = 0;
        }
        executeBindingsOn(innerBinding);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns true for any id without storing anything; no variables are kept.
        boolean variableSet = true;
            return variableSet;
    }
}
