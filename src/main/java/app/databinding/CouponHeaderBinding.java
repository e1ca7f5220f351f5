/*
 * Hosts an included summary layout and passes a CouponItem2 down to its nested binding, header.
 * setViewModel stores the item and sets a dirty bit; executeBindings hands the item to header only
 * when it changed or everything was invalidated, and then always runs header's own pending work.
 * Invalidation and pending checks cascade from this binding to header, and a change header reports
 * with field id 0 marks this binding dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;
import app.coupon3.CouponItem2;

public class CouponHeaderBinding extends BaseHeaderBinding {
    /**
     * One include entry per binding slot: the root in slot 0 holds view_coupon_summary, whose
     * binding lands in slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray viewsWithIds;
    private final LinearLayout rootLayout;
    /**
     * Bits: 0x1 nested binding changed, 0x2 new item, 0x4 full invalidation; -1 starts with all of
     * them set.
     */
    private long dirtyFlags = -1;

    static {
        includes.setIncludes(0, new String[]{"view_coupon_summary"}, new int[]{1}, new int[]{R.layout.view_coupon_summary});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.header, 2);
    }

    public CouponHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private CouponHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 leaves room for one observed field, which onFieldChange handles as
        // local id 0.
        super(bindingComponent, root, 1
                , (CardDetailBinding2) bindings[1]
                , (TextView) bindings[2]
        );
        // setContainedBinding links the included binding to this one as its parent.
        this.setContainedBinding(header);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    private boolean onSummaryChanged(CardDetailBinding2 Summary, int fieldId) {
        // Only fieldId 0 marks bit 0x1; any other property id from the nested binding is ignored
        // and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding also counts, since executeBindings runs it.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        // The nested binding is invalidated too, before this binding's own rebind is requested.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSummaryChanged((CardDetailBinding2) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(CouponItem2 viewModel) {
        // Field first, then bit 0x2, so the scheduled pass reads the new item.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CouponItem2 couponProp = viewModel;

        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // The mask 0x6 covers a new item and a full invalidation; a nested change alone skips
            // this, e.g. flags 0x1 & 0x6 = 0.
            this.header.setViewModel(couponProp);
        }
        // Runs outside the mask so the nested binding's own changes are flushed on every pass of
        // this one.
        ViewDataBinding.executeBindingsOn(header);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (jp.lanlebex.jiriri.BR.viewModel == variableId) {
            setViewModel((CouponItem2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
