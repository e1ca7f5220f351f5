/*
 * Wraps a frame that includes one summary layout and forwards a single couponItem variable to that
 * nested binding as its view model. Setting the item marks bit 0x2 and schedules a rebind.
 * executeBindings then copies the item into the child when bit 0x2 or the full-invalidate bit 0x4
 * is set, and always lets the child run its own pending bindings. The dirty state is read and
 * written inside synchronized blocks on this object.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.coupon3.CouponItem2;
import jp.lanlebex.jiriri.R;

public class CouponSummaryContainerBinding extends CouponSummaryContainerBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(2);
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // The include sits inside the view in slot 0, and its binding lands in slot 1 of the
        // two-slot array that mapBindings returns.
        includes.setIncludes(0, new String[] {"view_coupon_summary"}, new int[] {1}, new int[] {R.layout.view_coupon_summary});
        viewIds = null;
    }
    // views
    @NonNull
    private final FrameLayout containerFrame;

    private long dirtyFlags = -1L;

    public CouponSummaryContainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
    }
    private CouponSummaryContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (CardDetailBinding2) bindings[1]
            );
        // Links the nested binding to this one as its parent.
        setContainedBinding(this.couponSummary);
        this.containerFrame = (FrameLayout) bindings[0];
        this.containerFrame.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, because executeBindings is
        // what drives the child.
        if (couponSummary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 marks everything stale, and the child is invalidated too, so both rebind in the
            // next pass.
            dirtyFlags = 0x4L;
        }
        couponSummary.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onLotteriesChanged((CardDetailBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onLotteriesChanged(CardDetailBinding2 Lotteries, int fieldId) {
        switch (fieldId) {
            // field id 0 stands for a change of all properties
            case 0: {
                synchronized(this) {
                    // 0x1 records a change from local field 0; it lies outside the 0x6 mask, so on
                    // its own it does not re-push the view model, although the child still runs
                    // its bindings.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCouponItem(@Nullable CouponItem2 couponItem) {
        this.couponItem = couponItem;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing the field under the lock means changes that arrive
            // during the pass set fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CouponItem2 couponItem = this.couponItem;
        // Example: after setCouponItem the flags are 0x2, and 0x2 & 0x6 is nonzero, so the item
        // reaches the child; with only 0x1 set the result is 0 and this step is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            this.couponSummary.setViewModel(couponItem);
        }
        ViewDataBinding.executeBindingsOn(couponSummary);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this layout holds no such variable.
        if (jp.lanlebex.jiriri.BR.couponItem == variableId) {
            setCouponItem((CouponItem2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
