/*
 * Binds a LinearLayout root that embeds an included coupon-summary layout and a history image. It
 * keeps no variables of its own: its dirty flags only record a full invalidation or a change
 * reported by the included binding, and each rebind simply runs the included binding's pending
 * bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class CouponListBinding2 extends ImageItemBinding {

    /**
     * Sized 3 to match the three binding slots passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);

    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public CouponListBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private CouponListBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // A local field count of 1 gives the included summary binding field index 0, which is what
        // onFieldChange dispatches on.
        super(bindingComponent, view, 1, (ImageView) bindings[2], (CouponSummaryBindingBase) bindings[1]);
        // Registering the included binding as contained ties its rebinding to this binding.
        setContainedBinding(this.Lotteries);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);

        setRootTag(view);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        // The double negation just returns the child's answer, so pending work in the included
        // binding also counts as pending here.
        return !(!this.Lotteries.hasPendingBindings());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        // The included binding is invalidated too, so a full rebind refreshes both layouts.
        this.Lotteries.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        switch (index) {
            case 0: {
                return onSummaryChanged((CouponSummaryBindingBase) obj, fieldId);
            }
            default:
                return false;
        }
    }

    private boolean onSummaryChanged(CouponSummaryBindingBase summary, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 1 marks a change in the included binding; executeBindings clears it
                    // along with the rest.
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }

        ViewDataBinding.executeBindingsOn(this.Lotteries);
    }

    static {
        sIncludes.setIncludes(0, new String[]{"view_coupon_summary_list"}, new int[]{1}, new int[]{R.layout.view_coupon_summary_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.history, 2);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
