/*
 * Binds a permission dialog layout that has no data variables of its own and embeds one included
 * permission layout binding. The constructor maps sixteen slots and passes the root and the inner
 * views to the superclass. It registers the included binding from slot 2, which is observed as
 * local field 0. invalidateAll and hasPendingBindings both reach into that child. executeBindings
 * clears its own bits and then runs the child's pending bindings, so this class mainly relays
 * rebinds to the child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class PermissionDialogBindingImpl extends PermissionDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // Sixteen slots. The include places the named layout's binding in slot 2, inside the view
        // at slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(16);
        includedLayouts.setIncludes(1, new String[] {"app_permission_layout"}, new int[] {2}, new int[] {R.layout.app_permission_layout});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.dialog, 3);
        viewIds.put(R.id.delete_button, 4);
        viewIds.put(R.id.message, 5);
        viewIds.put(R.id.callout, 6);
        viewIds.put(R.id.callout_text, 7);
        viewIds.put(R.id.micDisabled, 8);
        viewIds.put(R.id.speaker, 9);
        viewIds.put(R.id.micAnimRegion, 10);
        viewIds.put(R.id.mic, 11);
        viewIds.put(R.id.micFill, 12);
        viewIds.put(R.id.helpButton, 13);
        viewIds.put(R.id.micErrorText, 14);
        viewIds.put(R.id.pointHelp, 15);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout frameLayout;


    public PermissionDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewIds));
    }
    private PermissionDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the included binding. The root at slot 0
        // is passed up as a superclass field rather than kept here.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (app.databinding.PermissionLayoutBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.view.View) bindings[9]
            );
        this.rootLayout.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        // Registers the child so that its rebinds run from this binding's executeBindings.
        setContainedBinding(this.permissionLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2 and invalidates the child separately, because the
                // child keeps its own flags.
                dirtyFlags = 0x2L;
        }
        permissionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Child work counts as pending because it is flushed only through this binding.
        if (permissionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStateChanged((app.databinding.PermissionLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onStateChanged(app.databinding.PermissionLayoutBinding PermissionLayout, int fieldId) {
        // Only field id 0 sets bit 0x1. executeBindings reads no bits, so any set bit just leads
        // to another pass that flushes the child.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Runs the child's bindings on every pass, whatever bits were set.
        executeBindingsOn(permissionLayout);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): permissionLayout
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Nothing is stored, and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }
}
