/*
 * Builds the point card binding from an inflated view tree. mapBindings fills a five-slot array
 * with the root at 0 and four ids at 1 to 4. The private constructor passes the views to the
 * parent in its parameter order. No data is bound, so invalidateAll only sets a flag that
 * executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class PointCardBindingImpl extends PointCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers, not insertion order, decide the parent field: expirationDate is at 4 and
        // becomes the constructor's first view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pointNum, 1);
        sViewsWithIds.put(R.id.pointUnit, 2);
        sViewsWithIds.put(R.id.infoIcon, 3);
        sViewsWithIds.put(R.id.expirationDate, 4);
    }
    // views
    private final LinearLayout rootLayout;

    /**
     * All bits set initially, so the binding counts as pending until executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    public PointCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PointCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (ImageView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                );
        // Only the root was found by binding tag, so it alone needs that tag cleared.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
                // Sets the single flag; requestRebind schedules executeBindings to clear it.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags under the lock; no views are written.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns true for any id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }
}
