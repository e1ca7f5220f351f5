/*
 * Binds the ad placeholder layout, a LinearLayout root and four views found by id, passing them to
 * AdPlaceholderBinding. There are no variables or expressions. invalidateAll sets bit 0x1,
 * hasPendingBindings reports true until executeBindings runs, and executeBindings only clears the
 * flags.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class NativeAdPlaceholderBinding extends AdPlaceholderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 are found by id and slot 0 is the root placeholderLayout, which gives the 5
        // slots passed to mapBindings.
        sViewsWithIds.put(R.id.iconDummy, 1);
        sViewsWithIds.put(R.id.headLineDummy, 2);
        sViewsWithIds.put(R.id.advertiserDummy, 3);
        sViewsWithIds.put(R.id.mediaContentDummy, 4);
    }

    /**
     * Starts at -1, so the binding counts as pending from construction until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public NativeAdPlaceholderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private NativeAdPlaceholderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[2]
                , (android.view.View) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
                , (android.view.View) bindings[4]
        );
        this.placeholderLayout.setTag(null);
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are declared, so no field change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
