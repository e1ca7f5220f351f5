/*
 * Binds a dialog-style item whose only bound content is an included permission layout inside a
 * LinearLayout, passed as a nested binding to ConstraintItemBinding. Local field 0 is routed
 * through onFieldChange to onChildChanged, which marks this binding dirty. invalidateAll,
 * hasPendingBindings and executeBindings each forward to the nested binding as well, so
 * invalidating, checking or running this binding also covers the included layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.lanlebex.jiriri.R;

public class PermissionDialogBinding2 extends ConstraintItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots; the included layout's binding goes in slot 2, and the LinearLayout that
        // contains it is slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[] {"app_permission_layout"},
            new int[] {2},
            new int[] {R.layout.app_permission_layout});
        // These four views carry only ids, not binding tags, so they are found by id in slots 3 to
        // 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog, 3);
        sViewsWithIds.put(R.id.delete_button, 4);
        sViewsWithIds.put(R.id.message, 5);
        sViewsWithIds.put(R.id.micDisabled, 6);
    }
    /**
     * Bit 0x1 marks a change reported by the nested binding and bit 0x2 a full invalidation; the
     * starting all-ones value keeps the binding pending until invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mPermissionLayout;

    // marks the included permission layout as changed
    private boolean onChildChanged(PermissionLayoutBinding sender, int fieldId) {
        // Only field id 0 from the nested binding counts as a change; any other id is ignored and
        // reported as not handled.
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    public PermissionDialogBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PermissionDialogBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[5]
            , (ImageView) bindings[6]
            , (PermissionLayoutBinding) bindings[2]
            );
        this.constraintRoot.setTag(null);
        this.mPermissionLayout = (LinearLayout) bindings[1];
        this.mPermissionLayout.setTag(null);
        // Marks includedBinding as contained in this binding, so its rebinds are driven from here.
        setContainedBinding(this.includedBinding);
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
        // The binding is also pending when only the nested layout has outstanding changes, even if
        // its own flags are clear.
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidates the nested binding too, so a full rebind refreshes the included layout.
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChildChanged((PermissionLayoutBinding) variable, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, so every pass, whatever caused it, just runs
        // the nested binding.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending work now, inside this pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.includedBinding);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
