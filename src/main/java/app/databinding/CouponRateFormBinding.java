/*
 * Binds a scrolling rating form that includes one coupon summary layout but has no variables of
 * its own. The constructor maps twelve slots, passes the rating, comment, hint, send and header
 * views to ReviewFormBinding, and registers headerInclude as a child binding. Each pass clears its
 * own flags and then runs the child's pending bindings, so invalidateAll, hasPendingBindings and
 * executeBindings all forward to headerInclude. A general change reported by the child through
 * local field 0 sets bit 0x1, which only keeps hasPendingBindings true until the next pass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CouponRateFormBinding extends ReviewFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The count 12 is the slot total. The include inside the view at slot 1 is the
        // view_coupon_summary layout, and it is placed at slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(
            1
            , new String[] {"view_coupon_summary"}
            , new int[] {4}
            , new int[] {jp.lanlebex.jiriri.R.layout.view_coupon_summary});
        // Views 5 to 11 are found through this id table. The remaining slots of the 12 are filled
        // by mapBindings from the root, the tagged views and the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.lanlebex.jiriri.R.id.rate, 5);
        sViewsWithIds.put(jp.lanlebex.jiriri.R.id.star_text, 6);
        sViewsWithIds.put(jp.lanlebex.jiriri.R.id.comment, 7);
        sViewsWithIds.put(jp.lanlebex.jiriri.R.id.hint_text, 8);
        sViewsWithIds.put(jp.lanlebex.jiriri.R.id.sendButton, 9);
        sViewsWithIds.put(jp.lanlebex.jiriri.R.id.sendCondition, 10);
        sViewsWithIds.put(jp.lanlebex.jiriri.R.id.hasRateCoupon, 11);
    }
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.LinearLayout mCommentLayout;
    private final app.databinding.LinearLayoutBinding2 mCouponSummary;

    public CouponRateFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CouponRateFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 makes the base class track one observed local field, the included header, which
        // onFieldChange receives as id 0.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[7]
            , (app.databinding.CardDetailBinding2) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RatingBar) bindings[5]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            );
        // Registers the include as a child, so its rebind requests go through this binding.
        setContainedBinding(this.headerInclude);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mCommentLayout = (android.widget.LinearLayout) bindings[2];
        this.mCommentLayout.setTag(null);
        // Slot 3 may be empty. In that case mCouponSummary stays null, so any use must check for
        // null. It is also left out of invalidateAll(), hasPendingBindings() and executeBindings().
        this.mCouponSummary = bindings[3] != null ? app.databinding.LinearLayoutBinding2.bind((android.view.View) bindings[3]) : null;
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // A full reset also resets the include, so both are refreshed on the next pass.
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
        // Work left in the child counts as pending even when this binding's own flags are clear.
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
    /**
     * Field id 0 is the data binding all-properties id, so any general change of the child sets
     * bit 0x1. Other ids return false and trigger nothing.
     */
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings within this pass instead of leaving them for a
        // separate one.
        ViewDataBinding.executeBindingsOn(headerInclude);
    }

    // flag mapping
        // flag 0 (0x1L): couponSummary
        // flag 1 (0x2L): null

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Stores nothing and returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }
}
