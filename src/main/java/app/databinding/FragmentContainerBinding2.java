/*
 * Binds a layout whose root frame holds a fragment container view, with no variables to bind.
 * mapBindings fills two slots: the root frame at 0 and the container, found through the id map, at
 * 1, and the constructor passes both up to the parent class. mDirtyFlags only records whether the
 * refresh set by invalidateAll is still pending; executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import jp.lanlebex.jiriri.R;

public class FragmentContainerBinding2 extends FragmentContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps the container's resource id to slot 1, so mapBindings finds it by id rather than by
        // a binding marker.
        sViewsWithIds.put(R.id.fragment_container, 1);
    }
    private long mDirtyFlags = -1L;

    public FragmentContainerBinding2(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds));
    }

    private FragmentContainerBinding2(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        super(bindingComponent, root, 0
                 , (FragmentContainerView) bindings[1]
                , (FrameLayout) bindings[0]
         );
        // Clears the marker left on the root frame once it is captured.
        this.frameContainer.setTag(null);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions exist, so a rebind only resets the state that hasPendingBindings
            // reports.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Reports every id as accepted without storing the value.
        boolean variableSet = true;
            return variableSet;
    }
}
