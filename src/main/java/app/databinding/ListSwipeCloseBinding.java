/*
 * Binds a layout whose root is a SwipeCloseFrameLayout holding a RecyclerView with id list, and
 * hands both to ViewRankUpAndCouponDetailBinding. The constructor maps views into a two-slot
 * array, tags the root with this binding and calls invalidateAll. The class declares no variables,
 * so the dirty flag only records whether that first rebind has run, and executeBindings merely
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout;
import jp.lanlebex.jiriri.R;

public class ListSwipeCloseBinding extends ViewRankUpAndCouponDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 1);
    }

    public ListSwipeCloseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 2 covers slot 0, the root, and slot 1, the list registered above. A
        // new id needs a higher slot and a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListSwipeCloseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (SwipeCloseFrameLayout) bindings[0]
            );
        // Clears the layout tag used to locate the root during mapping, before setRootTag stores
        // this binding on it.
        this.swipeCloseLayout.setTag(null);
        this.setRootTag(root);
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // No variables exist, so the value is ignored and every id reports true.
        boolean variableSet = true;
            return variableSet;
    }
}
