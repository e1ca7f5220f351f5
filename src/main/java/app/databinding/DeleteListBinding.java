/*
 * Binds a three-slot delete list layout to DeleteListBindingBase's parent DeleteBindingBase. Slot
 * 0 is the FrameLayout root, slot 1 is a RecyclerView found by R.id.list, and slot 2 is an
 * ImageView found by R.id.delete_button. Nothing is bound from data. dirtyFlags only records
 * whether the pass requested by invalidateAll has run, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.lanlebex.jiriri.R;

public class DeleteListBinding extends DeleteBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These indexes must agree with the casts in the private constructor. The super call takes
        // slot 2 before slot 1, following the base constructor's parameter order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.delete_button, 2);
    }

    @Nullable
    private final FrameLayout rootLayout;

    private long dirtyFlags = -1L;

    public DeleteListBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DeleteListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0: there are no observed fields, so onFieldChange returns false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (RecyclerView) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tag mapBindings relied on to find the root, now that the view is held in
        // rootLayout.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because no view depends on which change made the binding
            // dirty.
            dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass; hasPendingBindings reads false afterwards until
            // the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
