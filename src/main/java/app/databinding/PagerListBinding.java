/*
 * Binds a list screen whose layout includes pager_prev_next_arrows and holds no variables of its
 * own. Its only work is keeping the included binding, held as toolbar, in step: invalidation and
 * pending checks cascade to it, a change it reports with field id 0 marks this binding dirty, and
 * each pass runs its pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.lanlebex.jiriri.R;

public class PagerListBinding extends ToolbarListBinding {
    /**
     * The root in slot 0 includes pager_prev_next_arrows at slot 1, and the list is found by id at
     * slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray viewsWithIds;
    private final FrameLayout frameLayout;
    /**
     * Bit 0x1 marks a change reported by the included binding, 0x2 a full invalidation.
     */
    private long dirtyFlags = -1;

    static {
        includes.setIncludes(0, new String[]{"pager_prev_next_arrows"}, new int[]{1}, new int[]{R.layout.pager_prev_next_arrows});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.list, 2);
    }

    public PagerListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private PagerListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 leaves room for one observed field, local id 0, which onFieldChange
        // routes to onPagerChanged.
        super(bindingComponent, root, 1
                , (IconRowBinding) bindings[1]
                , (RecyclerView) bindings[2]
        );
        this.setContainedBinding(toolbar);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    private boolean onPagerChanged(IconRowBinding Pager, int fieldId) {
        // Only fieldId 0 sets bit 0x1; any other id returns false.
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
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onPagerChanged((IconRowBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No values are derived here, so the pass only clears the flags and runs the included
        // binding.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // batch finished
        ViewDataBinding.executeBindingsOn(toolbar);
    }

    /**
     * No variable exists; true is returned for any id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
