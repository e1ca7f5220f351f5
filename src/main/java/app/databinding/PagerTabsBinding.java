/*
 * Binds a FrameLayout root holding a ViewPager, a TabLayout and a delete-button image, passing
 * them to MainTabsBinding; with no variables bound, invalidateAll sets one dirty bit and
 * executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.lanlebex.jiriri.R;

public class PagerTabsBinding extends MainTabsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Assigned in the static block below, which maps pager, tabLayout and delete_button to slots
     * 1, 2 and 3.
     */
    private static final SparseIntArray sViewsWithIds;

    private final FrameLayout pagerContainer;

    private long dirtyFlags = -1L;

    public PagerTabsBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots: the root at 0 and the three id-matched views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private PagerTabsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Passed in MainTabsBinding's constructor order: image from slot 3, pager from slot 1,
        // tabs from slot 2.
        super(bindingComponent, view, 0, (ImageView) bindings[3], (ViewPager) bindings[1], (TabLayout) bindings[2]);

        this.pagerContainer = (FrameLayout) bindings[0];
        // The root's binding tag is cleared once its reference is held.
        this.pagerContainer.setTag((Object) null);

        setRootTag(view);

        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is written; clearing the flag completes the rebind.
            this.dirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.delete_button, 3);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and stores nothing.
            return variableSet;
    }
}
