/*
 * Binds a LinearLayout root that includes one coupon summary layout and forwards a CouponItem2
 * item to it. setItem stores the item, sets bit 0x2 and requests a rebind. invalidateAll sets bit
 * 0x4 and also invalidates the include, and a general change inside the include sets bit 0x1.
 * executeBindings hands the item to headerInclude.setViewModel when bit 0x2 or 0x4 is set, then
 * always runs the include's own pass so its views update.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.coupon3.CouponItem2;

public class CouponSummaryBinding3 extends AbstractCouponBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Two slots: slot 0 is the root LinearLayout and slot 1 the included view_coupon_summary
        // inside it.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(
            0
            , new String[] {"view_coupon_summary"}
            , new int[] {1}
            , new int[] {jp.lanlebex.jiriri.R.layout.view_coupon_summary});
        // No views are looked up by id.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout mboundView0;

    public CouponSummaryBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CouponSummaryBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the include, which onFieldChange receives as id 0.
        super(bindingComponent, root, 1
            , (app.databinding.CardDetailBinding2) bindings[1]
            );
        setContainedBinding(this.headerInclude);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 alone falls inside the 0x6 mask, so the item is pushed to the include again
            // after a reset.
            mDirtyFlags = 0x4L;
        }
        this.headerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCouponSummary((app.databinding.CardDetailBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCouponSummary(app.databinding.CardDetailBinding2 object, int fieldId) {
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
    public void setItem(CouponItem2 item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CouponItem2 CouponSummaryItem = item;

        // Mask 0x6 covers item and reset but not bit 0x1 from the include. For example, flags 0x1
        // skip setViewModel and only rerun the child, while 0x2 or 0x4 call it. A null item is
        // passed on as is.
        if ((dirtyFlags & 0x6L)!= 0) {
            this.headerInclude.setViewModel(CouponSummaryItem);
        }
        ViewDataBinding.executeBindingsOn(headerInclude);
    }

    // flag mapping
        // flag 0 (0x1L): couponSummary
        // flag 1 (0x2L): item
        // flag 2 (0x4L): null

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item id is accepted. Other ids return false, and a value that is not a
        // CouponItem2 fails the cast.
        if (jp.lanlebex.jiriri.BR.item == variableId) {
            setItem((CouponItem2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
