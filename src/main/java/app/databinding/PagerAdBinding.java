/*
 * Binds a layout holding a view pager, an empty-state text and an ad area with its banner
 * container, with no variables at all. The views are located once and given to the parent class.
 * The dirty-flag methods still behave as the binding framework expects, but executeBindings has
 * nothing to write and only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class PagerAdBinding extends BannerPagerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All four views are found by id; the root in slot 0 is found through its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pager, 1);
        sViewsWithIds.put(R.id.empty, 2);
        sViewsWithIds.put(R.id.ad_area, 3);
        sViewsWithIds.put(R.id.adContainer, 4);
    }
    /**
     * Bit 0x1 is the only flag and marks a full rebind; the initial all-ones value is replaced by
     * the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout rootLayout;

    public PagerAdBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PagerAdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (jp.co.dorsario.exchange.ViewAdaptiveBannerFrameLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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


    /**
     * With no variables to bind, the pass only clears the dirty flag so hasPendingBindings turns
     * false afterward.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Any id returns true without storing anything, because this layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
