/*
 * Binds a FrameLayout and passes its contents to ListWithHeaderBinding: the included
 * pager_prev_next_arrows layout, held as the IconRowBinding headerView, and a RecyclerView with id
 * list. The class declares no variables, so its work is keeping the included header in step.
 * invalidateAll and hasPendingBindings also cover the header, and each executeBindings pass runs
 * the header's pending bindings. Bit 0x2 marks a full invalidate and bit 0x1 a change reported by
 * the header.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.lanlebex.jiriri.R;

public class PagerPrevNextListBinding extends ListWithHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The three slots are the root at 0, the include at 1 directly under slot 0, and list at
        // 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(
            0, new String[] {"pager_prev_next_arrows"},
            new int[] {1},
            new int[] {R.layout.pager_prev_next_arrows});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 2);
    }
    // views
    @NonNull
    private final FrameLayout mRootLayout;

    public PagerPrevNextListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PagerPrevNextListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 matches local field 0, the header, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (IconRowBinding) bindings[1]
            , (RecyclerView) bindings[2]
            );
        // Registers headerView as contained by this binding, so its rebind requests go through
        // this one.
        this.setContainedBinding(headerView);
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR, so a pending header bit 0x1 is replaced by 0x2.
            mDirtyFlags = 0x2L;
        }
        headerView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePrevNextArrows((IconRowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePrevNextArrows(IconRowBinding PrevNextArrows, int fieldId) {
        // Only fieldId 0, a change of the whole child, is handled; other field ids return false
        // and mark nothing.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // There is nothing of its own to bind, so a pass only clears the flags and forwards to the
        // header.
        ViewDataBinding.executeBindingsOn(this.headerView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
