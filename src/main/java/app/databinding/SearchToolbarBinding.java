/*
 * Binds a LinearLayout root holding a toolbar-margin space, a SearchView, a touch-intercept view,
 * an action-bar line image, a SwipeRefreshLayout and a RecyclerView, all handed to
 * SearchListBinding. No variables are bound: invalidateAll sets one dirty bit and executeBindings
 * clears it without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.lanlebex.jiriri.R;

public class SearchToolbarBinding extends SearchListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public SearchToolbarBinding(DataBindingComponent component, View view) {
        // Seven slots: the root at 0 and the six id-matched views at 1 to 6.
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    private SearchToolbarBinding(DataBindingComponent component, View view, Object[] cardListBindings) {
        // Slots go in SearchListBinding's constructor order: image (4), recycler (6), search (2),
        // refresh layout (5), space (1), touch view (3).
        super(component, view, 0, (ImageView) cardListBindings[4], (RecyclerView) cardListBindings[6], (SearchView) cardListBindings[2], (SwipeRefreshLayout) cardListBindings[5], (Space) cardListBindings[1], (View) cardListBindings[3]);
        this.rootLayout = (LinearLayout) cardListBindings[0];
        // The root's binding tag is cleared once its reference is held.
        this.rootLayout.setTag((Object) null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int changeId) {
        // No fields are observed, so changes never dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    static {
        // Each id's number is its slot in the mapped array.
        sViewsWithIds.put(R.id.toolbarMargin, 1);
        sViewsWithIds.put(R.id.search, 2);
        sViewsWithIds.put(R.id.touchIntercept, 3);
        sViewsWithIds.put(R.id.actionbarLine, 4);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // True for any id; the value is not kept.
            return variableSet;
    }
}
