/*
 * Binds a progress list layout to ProgressBindingBase. Slot 0 is the FrameLayout root, and a
 * ProgressBar, TextView and ListView are found by id at slots 1, 2 and 3. No data is bound, so
 * dirtyFlags only records whether the pass after construction or invalidateAll has run.
 * executeBindings clears the flag and does nothing else.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class ProgressListBinding extends ProgressBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Indexes must match the casts in the private constructor and the count of 4 passed to
        // mapBindings, which includes slot 0 for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress, 1);
        sViewsWithIds.put(R.id.text, 2);
        sViewsWithIds.put(R.id.list, 3);
    }

    @Nullable
    private final FrameLayout rootLayout;

    private long dirtyFlags = -1L;

    public ProgressListBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProgressListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed as list, progress, text, which is slots 3, 1 and 2, in the base constructor's
        // parameter order rather than slot order.
        super(bindingComponent, root, 0
                , (ListView) bindings[3]
                , (ProgressBar) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first pass; hasPendingBindings stays true until
        // executeBindings clears the flag.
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
            // Clearing the flag is the whole pass because no view reads data from this binding.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
