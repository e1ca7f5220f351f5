/*
 * Forwards a CouponUsedData stage into an included mission_stage layout. setStage stores the value
 * and sets a dirty bit; executeBindings passes it to the nested binding's setCoupon when the stage
 * changed or everything was invalidated, and always runs the nested binding's pending work
 * afterwards. Invalidation and pending checks cascade to the nested binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;
import app.coupon3.CouponUsedData;

public class MissionBinding extends AbstractStageBinding {
    /**
     * The root in slot 0 includes mission_stage at slot 1; no views are looked up by id, so
     * viewsWithIds is null.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(2);
    private static final SparseIntArray viewsWithIds;
    private final CouponListItemBinding stageInclude;
    private final LinearLayout rootLayout;
    /**
     * Bit 0x1 marks a new stage, 0x2 a full invalidation; -1 starts with all bits set.
     */
    private long dirtyFlags = -1;

    static {
        includes.setIncludes(0, new String[]{"mission_stage"}, new int[]{1}, new int[]{R.layout.mission_stage});
        viewsWithIds = null;
    }

    public MissionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private MissionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0: no field is observed, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
        );
        this.stageInclude = (CouponListItemBinding) bindings[1];
        this.setContainedBinding(stageInclude);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (stageInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        // Cascades to the nested binding before this binding's own rebind is requested.
        stageInclude.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setStage(CouponUsedData Stage) {
        // Field first, then bit 0x1, so the scheduled pass reads the new stage.
        this.stage = Stage;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CouponUsedData stageProp = stage;

        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Either bit pushes the stage to the nested binding; a null stage is passed on as
            // null.
            this.stageInclude.setCoupon(stageProp);
        }
        // Runs on every pass so changes inside the nested binding are flushed even when the stage
        // is unchanged.
        ViewDataBinding.executeBindingsOn(stageInclude);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the stage id is accepted; other ids return false, and a value that is not a
        // CouponUsedData throws ClassCastException.
        if (jp.lanlebex.jiriri.BR.stage == variableId) {
            setStage((CouponUsedData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
