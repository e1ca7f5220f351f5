/*
 * Hands a shop switcher's separator, shops, recently used and no-shops views to DetailRowBinding,
 * and keeps the LinearLayout root for itself. No variables are declared, so every pass only clears
 * the single bit in mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

@SuppressWarnings("unchecked")
public class SwitchShopBinding extends DetailRowBinding {

    private static final ViewDataBinding.IncludedLayouts sBindingComponent = null;
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;

    static {
        // The ids fill slots 1 to 4, and the root takes slot 0 from its binding tag, matching the
        // size of 5.
        sViewIdMap.put(R.id.switchSeparator, 1);
        sViewIdMap.put(R.id.shops, 2);
        sViewIdMap.put(R.id.recentlyUsed, 3);
        sViewIdMap.put(R.id.noShops, 4);
    }

    public SwitchShopBinding(DataBindingComponent bindingComponent,  View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sBindingComponent, sViewIdMap));
    }

    private SwitchShopBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in reverse slot order to fit the superclass parameters, so each cast must match
        // the slot named beside it.
        super(bindingComponent, root, 0
             , (TextView) bindings[4]// noShops
             , (TextView) bindings[3]// recentlyUsed
             , (TextView) bindings[2]// shops
             , (View) bindings[1]// switchSeparator
            );
        // Held here only so its binding tag can be cleared.
        this.rootLayout = (LinearLayout) bindings[0];//rootLayout
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag in use.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
            synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Any id is reported as set; nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }
}
