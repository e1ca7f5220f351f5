/*
 * Binds a list screen that has a LinearLayout root, a RelativeLayout content area, a header view,
 * a shadow, top and bottom RecyclerViews and a SwipeRefreshLayout. The shadow, both lists and the
 * refresh layout go to SwipeRefreshListBinding. Seven slots are mapped: slots 0 and 1 are the two
 * tagged layouts, slot 2 is the header, and slots 3 to 6 come from the id table. No variables
 * exist, so the dirty flag only tracks the first empty rebind that invalidateAll schedules.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.lanlebex.jiriri.R;

public class SwipeRefreshListBinding2 extends SwipeRefreshListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shadow, 3);
        sViewsWithIds.put(R.id.topList, 4);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 5);
        sViewsWithIds.put(R.id.bottomList, 6);
    }
    // views
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final RelativeLayout mContentLayout;
    /**
     * Null when mapping finds no view for slot 2.
     */
    @Nullable
    private final ViewBindingHelper mHeaderBinding;

    public SwipeRefreshListBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SwipeRefreshListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[6]
            , (View) bindings[3]
            , (SwipeRefreshLayout) bindings[5]
            , (RecyclerView) bindings[4]
            );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // The content area is kept here because the superclass takes no parameter for it.
        this.mContentLayout = (RelativeLayout) bindings[1];
        this.mContentLayout.setTag(null);
        // Slot 2 is bound with ViewBindingHelper.bind rather than as an include. It is therefore
        // held only in this field and is not invalidated or executed by this binding's rebind
        // methods.
        this.mHeaderBinding = bindings[2] != null ? ViewBindingHelper.bind((View) bindings[2])  : null;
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
        boolean variableSet = true;
            return variableSet;
    }
}
