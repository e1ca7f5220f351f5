/*
 * Binds a swipe-to-close layout whose root is a SwipeCloseFrameLayout holding a single
 * RecyclerView. The root in slot 0 and the list in slot 1 go straight to SwipeListBinding, which
 * exposes the root as swipeClose. With no variables, the binding only tracks whether a rebind is
 * pending, and executeBindings clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout;
import jp.lanlebex.jiriri.R;

public class RecyclerSwipeBinding extends SwipeListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the list has an id entry; slot 0 is the root, so mapBindings is given 2 slots.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    private long mDirtyFlags = -1L;

    public RecyclerSwipeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RecyclerSwipeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root is passed on as a superclass field and not kept here, which is why its tag is
        // cleared through swipeClose.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (SwipeCloseFrameLayout) bindings[0]
        );
        this.swipeClose.setTag(null);
        setRootTag(root);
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
                // Bit 0x1 is the only flag; it marks that a pass is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views depend on data, so clearing the flag is all a pass does.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist, so any id returns true and nothing is stored.
            return variableSet;
    }
}
