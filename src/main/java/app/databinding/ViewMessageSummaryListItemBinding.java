/*
 * List item binding whose root ConstraintLayout includes a nested summary layout and forwards
 * binding work to that child binding. mapBindings puts the included child binding in slot 1, which
 * the superclass receives as baseCard. The constructor then registers it as a contained binding,
 * so the child's changes reach onFieldChange as local field 0. Invalidation, pending checks and
 * executeBindings each cover both this binding and the child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class ViewMessageSummaryListItemBinding extends MessageSummaryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // An include at slot 0 (the root) places the named layout's binding, not a view, in slot 1
        // of the two-slot array.
        sIncludes.setIncludes(0, new String[] {"view_message_summary"}, new int[] {1}, new int[] {R.layout.view_message_summary});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ViewMessageSummaryListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewMessageSummaryListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared because the child binding is observed as local field 0.
        super(bindingComponent, root, 1
            , (BaseCardBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.baseCard);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Also invalidating the child means a full rebind reaches the nested layout, not
                // just this one.
                mDirtyFlags = 0x2L;
        }
        baseCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no flags of its own set, this binding is pending while the child still has
        // work.
        if (baseCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setMessageItem(@Nullable app.coupon3.MessageCard messageItem) {
        this.mMessageItem = messageItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBaseCard((BaseCardBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBaseCard(BaseCardBinding baseCard, int fieldId) {
        // Only a whole-binding change of the child sets bit 0x1; with 0x2 already pending, the
        // flags become 0x3. Any other field id is ignored and returns false.
        if (fieldId == jp.lanlebex.jiriri.BR._all) {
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
        executeBindingsOn(baseCard);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x2L): null
    flag mapping end*/
    //end
}
