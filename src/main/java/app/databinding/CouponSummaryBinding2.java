/*
 * Binds a CouponItem2 into an included header layout (view_coupon_summary), whose binding is held
 * in summaryHeader. Dirty bits in mDirtyFlags record what changed: setItem sets 0x2, invalidateAll
 * sets 0x4, and a change reported by the header sets 0x1. requestRebind leads to executeBindings,
 * which snapshots and clears the bits under the lock. It then passes the item to the header's view
 * model when 0x2 or 0x4 is set, and runs the header's own pending bindings in the same pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.coupon3.CouponItem2;
import jp.lanlebex.jiriri.R;

public class CouponSummaryBinding2 extends CouponSummaryItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Two slots: index 0 is the root and index 1 holds the included header layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // Records that the root (index 0) includes view_coupon_summary, whose binding is put into
        // slot 1 and reaches the superclass as summaryHeader.
        sIncludes.setIncludes(0
            , new String[]{"view_coupon_summary"}
            , new int[]{1}
            , new int[]{R.layout.view_coupon_summary});
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRoot;

    public CouponSummaryBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CouponSummaryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (CardDetailBinding2) bindings[1]
        );
        // Links the header back to this binding as its container.
        setContainedBinding(this.summaryHeader);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Local field 0 is the observed header; a change with field id 0 sets bit 0x1 and returns true
     * so a rebind follows, while other field ids return false and change nothing.
     */
    private boolean onChangeCouponSummary(CardDetailBinding2 couponSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header also counts, so this reports pending until both
        // bindings are flushed.
        if (this.summaryHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 falls inside the 0x6 mask in executeBindings, so a
                // full refresh pushes the item to the header even when setItem was never called.
                mDirtyFlags = 0x4L;
        }
        // The header is invalidated too, so its views rebind in the next pass.
        this.summaryHeader.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCouponSummary((CardDetailBinding2) object, fieldId);
        }
        return false;
    }

    @Override
    public void setItem(CouponItem2 item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 2 is the property id sent to observers of this binding.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and reset happen under the same lock, so bits set by another thread after
            // this point are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final CouponItem2 item = this.item;
        // 0x6 is setItem's 0x2 or invalidateAll's 0x4; a header change alone (0x1) skips the
        // setter but still runs the header's bindings below. A null item is passed on as is.
        if ((dirtyFlags & 0x6L) != 0) {
            this.summaryHeader.setViewModel(item);
        }
        ViewDataBinding.executeBindingsOn(this.summaryHeader);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted; any other id returns false and leaves the state unchanged. A
        // value that is not a CouponItem2 throws ClassCastException.
        if (jp.lanlebex.jiriri.BR.item == variableId) {
            setItem((CouponItem2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
