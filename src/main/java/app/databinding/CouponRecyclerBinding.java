/*
 * Resolves the coupon text, the coupon recycler view and their FrameLayout container from an
 * inflated layout, and passes the first two to ListTextBinding. No variables are declared, so a
 * binding pass only clears mDirtyFlags and leaves every view as inflated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.lanlebex.jiriri.R;

@SuppressWarnings("unchecked")
public class CouponRecyclerBinding extends ListTextBinding {

    private static final ViewDataBinding.IncludedLayouts sBindingComponent = null;
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    
    private long mDirtyFlags = -1L;
    // views
    private final FrameLayout couponContainer;

    static {
        // The ids fill slots 1 and 2. Slot 0 is the container, found through its binding tag, so
        // mapBindings gets a size of 3.
        sViewIdMap.put(R.id.couponText, 1);
        sViewIdMap.put(R.id.couponRecyclerView, 2);
    }

    public CouponRecyclerBinding(DataBindingComponent bindingComponent,  View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sBindingComponent, sViewIdMap));
    }

    private CouponRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2] //couponRecyclerView
            , (TextView) bindings[1] //couponText
            );
        // Kept here only so its binding tag can be cleared; nothing else in this class reads it.
        this.couponContainer = (FrameLayout) bindings[0]; //couponContainer
        this.couponContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, bit 1 is the only flag this class uses.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
            synchronized(this) {
            // True from construction until the first pass runs, since mDirtyFlags starts at -1 and
            // invalidateAll sets it to 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a pass does.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns true for every id while storing nothing.
        boolean variableSet = true;
            return variableSet;
    }
}
