/*
 * Binds the used-coupon push layout's two views that have ids to public fields. The layout has no
 * variables, so binding only tracks one dirty flag: invalidateAll sets it during construction, and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.card.ui.terminalpush.PushMessageView;
import jp.lanlebex.jiriri.R;

/** view_push_message_used_coupon: a used-coupon push (with the points it took) in the terminal-push list (no variables). */
public class ViewUsedCouponBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // mapBindings puts the view with this id at this index of its array; index 0 is the root.
        sViewsWithIds.put(R.id.messageView, 1);
        sViewsWithIds.put(R.id.usedPointText, 2);
    }

    @NonNull
    public final PushMessageView messageView;

    @NonNull
    public final android.widget.TextView usedPointText;

    public ViewUsedCouponBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 3: the root plus the two views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ViewUsedCouponBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.messageView = (PushMessageView) bindings[1];
        this.usedPointText = (android.widget.TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against the rebind that requestRebind schedules.
        synchronized (this) {
            // Bit 0x1 is this layout's only flag; requestRebind then schedules executeBindings,
            // which sets it back to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The constructor's invalidateAll replaces this all-ones start value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
