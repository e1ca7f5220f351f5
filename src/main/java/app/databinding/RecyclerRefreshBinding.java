/*
 * Binds a FrameLayout root containing a text view, a SwipeRefreshLayout and a RecyclerView,
 * handing those views to RefreshListBinding2; it binds no variables, so invalidateAll sets one
 * dirty bit that executeBindings clears without touching the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.lanlebex.jiriri.R;

public class RecyclerRefreshBinding extends RefreshListBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final FrameLayout rootLayout;

    private long dirtyFlags = -1L;

    public RecyclerRefreshBinding(DataBindingComponent component, View view) {
        // Four slots: the root at 0, then text, swipeRefreshLayout and recyclerView at 1 to 3 by
        // id.
        this(component, view, mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    private RecyclerRefreshBinding(DataBindingComponent component, View view, Object[] bindings) {
        // RefreshListBinding2 takes the RecyclerView, the SwipeRefreshLayout and the TextView in
        // that order.
        super(component, view, 0, (RecyclerView) bindings[3],
                (SwipeRefreshLayout) bindings[2], (TextView) bindings[1]);

        this.rootLayout = (FrameLayout) bindings[0];
        // The root's binding tag is cleared once its reference is held.
        this.rootLayout.setTag(null);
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
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds.put(R.id.text, 1);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // True for any id; nothing is stored.
            return variableSet;
    }
}
