/*
 * Maps a layout with two RecyclerViews, a swipe-to-refresh wrapper and a shadow view onto
 * RefreshableListBinding. The root LinearLayout and an inner RelativeLayout are kept in private
 * fields. The view in slot 2 is wrapped with ViewBindingHelper.bind when it is present. No
 * variables or observed fields exist, so the binding only tracks whether invalidateAll has run,
 * and executeBindings clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.lanlebex.jiriri.R;

public class TopBottomListBinding extends RefreshableListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 3 to 6 come from ids; slots 0 to 2 have no entry here, and 7 is the total passed
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shadow, 3);
        sViewsWithIds.put(R.id.topList, 4);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 5);
        sViewsWithIds.put(R.id.bottomList, 6);
    }

    private long mDirtyFlags = -1L;
    private final LinearLayout mTopContainer;
    private final RelativeLayout mBottomContainer;
    private final ViewBindingHelper mShadowInclude;

    public TopBottomListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TopBottomListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Both lists are RecyclerViews, so the bottom list (slot 6) and the top list (slot 4) must
        // stay in the superclass's parameter order; a swap would still compile.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[6]
            , (View) bindings[3]
            , (SwipeRefreshLayout) bindings[5]
            , (RecyclerView) bindings[4]
        );
        this.mTopContainer = (LinearLayout) bindings[0];
        this.mTopContainer.setTag(null);
        this.mBottomContainer = (RelativeLayout) bindings[1];
        this.mBottomContainer.setTag(null);
        // Slot 2 can be null; in that case bind is not called and mShadowInclude stays null.
        this.mShadowInclude = bindings[2] != null ? ViewBindingHelper.bind((View) bindings[2]) : null;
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
            // No views depend on data, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // No variables exist, so any id returns true and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }
}
