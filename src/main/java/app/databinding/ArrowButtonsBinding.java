/*
 * Binds a row layout whose three image views and content layout are passed to IconRowBinding, and
 * tints two of those images with one color state list. The binding has no variables and observes
 * no fields, so the tint is its only work. The constructor calls invalidateAll, which sets bit 0x1
 * and requests a rebind, and executeBindings then consumes that bit and applies the tint once per
 * invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.coupon3.BindingAdapters;
import jp.lanlebex.jiriri.R;

public class ArrowButtonsBinding extends IconRowBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete_button, 3);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows the flags to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ArrowButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the content layout at 0, the two tagged images at 1 and 2, and the delete
        // button at 3.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ArrowButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            );
        // Clears the binding tags on the three tag-mapped views; the delete button, found by id,
        // is not touched.
        this.contentLayout.setTag(null);
        this.arrowView.setTag(null);
        this.actionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                // tint both arrows with the pager arrow color
                BindingAdapters.setTintColor(this.arrowView, androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.arrowView.getContext(), R.color.pager_prev_next_arrow));
                BindingAdapters.setTintColor(this.actionView, androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.actionView.getContext(), R.color.pager_prev_next_arrow));
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
