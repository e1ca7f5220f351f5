/*
 * Binds the coupon summary layout, whose root is a ViewCouponSummaryList holding a RecyclerView
 * and a no-coupons label. There are no variables or observed fields, so a binding pass only resets
 * the dirty flags. The class serves as a typed holder of the three views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.lanlebex.card.ui.coupon.ViewCouponSummaryList;
import jp.lanlebex.jiriri.R;

public class CouponSummaryBinding extends CouponSummaryBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.noCouponsLabel, 2);
    }

    private long mDirtyFlags = -1L;

    public CouponSummaryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 3 slots following the id table above: 0 is the root, 1 the recycler view and 2 the
        // label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CouponSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order, so slot 2 is passed
        // before slot 1.
        super(bindingComponent, root, 0
            , (ViewCouponSummaryList) bindings[0]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[1]
            );
        this.couponSummaryList.setTag(null);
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
                // Overwrites the flags with a single set bit, so hasPendingBindings returns true
                // until the pass scheduled by requestRebind clears them.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
