/*
 * Binds a container layout that includes a coupon summary layout as a child binding and forwards
 * its coupon item view model to that child. The child is registered as local field 0, so its
 * changes come back through onFieldChange and set a dirty bit here. invalidateAll and
 * hasPendingBindings both reach into the child, so the two stay in step. Each executeBindings pass
 * pushes a new view model down when needed and then always runs the child's own bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.coupon3.CouponItem2;
import jp.lanlebex.jiriri.R;

public class CouponContainerBinding extends ProfileSectionBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The included layout sits under the root (slot 0) and takes slot 1 of the bindings array,
        // which the constructor casts to the child binding type.
        sIncludes.setIncludes(0
            , new String[] {"view_coupon_summary"}
            , new int[] {1}
            , new int[] {R.layout.view_coupon_summary});
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 marks a change reported by the child, 0x2 a new view model and 0x4 a full rebind.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout rootLayout;

    public CouponContainerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CouponContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the child binding, which
        // setContainedBinding below registers so its changes reach onFieldChange.
        super(bindingComponent, root, 1
            , (app.databinding.CardDetailBinding2) bindings[1]
            );
        setContainedBinding(this.childBinding);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidating the child as well makes the whole included layout rebind, not just this
        // container.
        this.childBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work counts as pending here too, since this binding's
        // executeBindings is what drives the child.
        if (childBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CouponItem2 viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeChildBinding((CardDetailBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChildBinding(CardDetailBinding2 CardDetailBinding2, int fieldId) {
        // Only field id 0 from the child marks this binding dirty; any other field id is ignored
        // and reported as unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.coupon3.CouponItem2 viewModel = this.viewModel;

        // Mask 0x6 passes the view model down only for a new value or a full rebind; a bare child
        // change (0x1) skips this and relies on the call below.
        if ((dirtyFlags & 0x6L) != 0) {

            this.childBinding.setViewModel(viewModel);
        }
        // Runs on every pass, so the child's pending bindings are applied even when this container
        // had nothing of its own to push.
        executeBindingsOn(childBinding);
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
