/*
 * Builds a progress layout binding on top of ButtonBarBindingBase. mapBindings fills a three-slot
 * array with the root frame layout at 0, a linear layout at 1 and a title text at 2, and the
 * private constructor passes them to the parent. No data is bound, so the rebind cycle only clears
 * its dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class ProgressLayoutBinding extends ButtonBarBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 and 2; slot 0 is the root, found through its binding tag.
        sViewsWithIds.put(R.id.progressLayout, 1);
        sViewsWithIds.put(R.id.progressTitle, 2);
    }

    /**
     * All bits set at first, so the binding stays pending until executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    public ProgressLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProgressLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the linear layout and title first and the frame layout last, which is
        // why slot 0 comes third.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (TextView) bindings[2]
                , (FrameLayout) bindings[0]
            );
        // Clears the binding tag on barContainer after mapBindings has used it; setRootTag then
        // records this binding on the root.
        this.barContainer.setTag(null);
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
                // Sets the only flag; requestRebind then schedules the pass that clears it.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are never reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags; no views are updated.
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
