/*
 * Binds a FrameLayout root that includes the pager_prev_next_arrows layout and a RecyclerView
 * found by id, and passes both to ToolbarListBinding2, where the include becomes toolbarInclude.
 * It declares no variables. Each pass clears its own flags and then runs the include's pending
 * bindings, invalidateAll resets both, and hasPendingBindings also reports work left in the
 * include. A general change inside the include comes in as local field 0 and sets bit 0x1.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PagerArrowsRecyclerBinding extends ToolbarListBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Three slots: the root at 0, the include inside it at 1, and the list at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(
            0
            , new String[] {"pager_prev_next_arrows"}
            , new int[] {1}
            , new int[] {jp.lanlebex.jiriri.R.layout.pager_prev_next_arrows});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.lanlebex.jiriri.R.id.list, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.FrameLayout mRootLayout;

    public PagerArrowsRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PagerArrowsRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class tracks one observed local field, the include, which onFieldChange
        // receives as id 0.
        super(bindingComponent, root, 1
            , (app.databinding.IconRowBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Makes the include a child binding, so its rebind requests go through this one.
        setContainedBinding(this.toolbarInclude);
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // Resetting this binding also resets the include, so both refresh together.
        this.toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include keeps this method true even after this binding's own flags
        // are cleared.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeArrows((app.databinding.IconRowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeArrows(app.databinding.IconRowBinding object, int fieldId) {
        // Field id 0 is the all-properties id and is the only one that sets bit 0x1. Any other id
        // returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                        return true;
                    }
            }
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No bit is read here. Bit 0x1 only makes hasPendingBindings() report work, and the pass always defers
            // to arrows.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(toolbarInclude);
    }

    // flag mapping
        // flag 0 (0x1L): arrows
        // flag 1 (0x2L): null

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Nothing is stored, and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }
}
