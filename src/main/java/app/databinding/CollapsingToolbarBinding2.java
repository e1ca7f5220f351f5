/*
 * Binds a collapsing-toolbar layout that declares no data variables. The constructor resolves the
 * app bar, collapsing toolbar, two image views, toolbar, separator and recycler view from the
 * inflated root and hands them to CollapsingToolbarBinding. The only state is mDirtyFlags:
 * invalidateAll sets it and executeBindings clears it, so a binding pass changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import jp.lanlebex.jiriri.R;

@SuppressWarnings("unchecked")
public class CollapsingToolbarBinding2 extends CollapsingToolbarBinding {

    /**
     * Stays null because the layout includes no other layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sBindingComponent = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the root, so
     * the ids use slots 1 to 7 and the array size passed below is 8.
     */
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    
    /**
     * Starts with every bit set so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the value to bit 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewIdMap.put(R.id.appbar, 1);
        sViewIdMap.put(R.id.collapsing_toolbar, 2);
        sViewIdMap.put(R.id.imageViewForBrand, 3);
        sViewIdMap.put(R.id.imageViewForCategory, 4);
        sViewIdMap.put(R.id.toolbar, 5);
        sViewIdMap.put(R.id.separator, 6);
        sViewIdMap.put(R.id.recyclerView, 7);
    }

    public CollapsingToolbarBinding2(DataBindingComponent bindingComponent,  View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sBindingComponent, sViewIdMap));
    }

    private CollapsingToolbarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1] //appbar
            , (CollapsingToolbarLayout) bindings[2] //collapsing_toolbar
            , (ImageView) bindings[3] //imageViewForBrand
            , (ImageView) bindings[4] //imageViewForCategory
            , (RecyclerView) bindings[7] //recyclerView
            , (CoordinatorLayout) bindings[0] //rootLayout
            , (View) bindings[6] //separator
            , (Toolbar) bindings[5] //toolbar
            );
        // Clears the binding tag left on this view now that mapBindings has read it.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Queues the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the same lock that guards every read and write of mDirtyFlags.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
            synchronized(this) {
            // Any set bit means a pass is still queued; with no variables, the only bit ever set
            // here is 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the constructor passes 0 as the field count,
        // so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so clearing the flags is the whole pass and makes
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Accepts any variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }
}
