/*
 * Wires a LinearLayout root and four text views found by id into its superclass: stamp count,
 * issue day, reward type and bonus number. It has no variables, so invalidateAll sets one dirty
 * bit and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.lanlebex.jiriri.R;

public class StampBonusBindingImpl extends LotteryStampRewardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Four ids fill slots 1 to 4 of a five-slot array; slot 0 is reserved for the root, which
        // is matched by its binding tag.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.stampCount, 1);
        viewsWithIds.put(R.id.issuedDay, 2);
        viewsWithIds.put(R.id.rewardType, 3);
        viewsWithIds.put(R.id.bonusNum, 4);
    }
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public StampBonusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }
    private StampBonusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the superclass parameter order: slot 4 first, then slots 2, 3 and 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root was matched by tag, so it is the only view whose tag is reset.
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass binds nothing and only resets the flags, after which hasPendingBindings returns
        // false.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Accepts any variable id without storing a value.
        boolean variableSet = true;
            return variableSet;
    }
}
