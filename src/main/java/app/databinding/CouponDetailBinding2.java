/*
 * Concrete binding for a coupon detail layout. It maps the inflated view tree into an indexed
 * array and hands the tagged views and one included summary binding to ItemBaseBinding. All
 * rebinding is forwarded to that included binding. dirtyFlags is its only state: bit 0x1 marks a
 * change on the included binding and bit 0x2 a full invalidation. executeBindings clears the flags
 * and then runs the included binding. The class declares no variable setter of its own, so no view
 * value is set here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class CouponDetailBinding2 extends ItemBaseBinding  {

    /**
     * Describes one include: the view at slot 1 holds an included layout whose binding goes to
     * slot 2 of the six-slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedBindings;
    /**
     * Views found by id rather than by binding tag; each id is mapped to its slot, 3 to 5, in the
     * array.
     */
    @Nullable
    private static final SparseIntArray sparseIdViews;

    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    private final LinearLayout contentLinear;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long dirtyFlags = -1;

    static {
        includedBindings = new ViewDataBinding.IncludedLayouts(6);
        includedBindings.setIncludes(1,
            new String[] {"view_coupon_summary"},
            new int[] {2},
            new int[] {R.layout.view_coupon_summary});
        sparseIdViews = new SparseIntArray();
        sparseIdViews.put(R.id.introduceLayout, 3);
        sparseIdViews.put(R.id.delete_button, 4);
        sparseIdViews.put(R.id.shareBySound, 5);
    }

    public CouponDetailBinding2(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree once and returns a six-entry array indexed by the slots
        // set up in the static block.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includedBindings, sparseIdViews));
    }
    private CouponDetailBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the number of observed local fields, which is the included binding handled in
        // onFieldChange as field 0.
        super(bindingComponent, view, 1
            , (CardDetailBinding2) bindings[2]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[3]
            , (TextView) bindings[5]
            );
        // Registers badgeView as contained by this binding, so its rebinds are driven through this
        // one.
        setContainedBinding(badgeView);
        this.rootFrame = (FrameLayout) bindings[0];
        // Clearing the tags drops the markers mapBindings used to find these views, leaving the
        // tags free for other use.
        this.rootFrame.setTag(null);
        this.contentLinear = (LinearLayout) bindings[1];
        this.contentLinear.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first; only when they are clear does the included binding
            // decide the answer.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (badgeView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-invalidation bit, and the included binding is invalidated too, so
            // both rebind on the next pass.
            dirtyFlags = 2;
        }
        badgeView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branchId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSummaryModel((CardDetailBinding2) object, branchId);
        }
        return false;
    }
    private boolean onChangeSummaryModel(CardDetailBinding2 SummaryModel, int fieldId) {
        // Only whole-object changes (field id 0) are tracked; any other field id returns false and
        // leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before binding, so a change that arrives during the
            // pass sets new bits for the next pass instead of being lost.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(badgeView);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
