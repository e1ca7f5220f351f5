/*
 * Binds a LinearLayout root holding two TextViews and a third view, with no bound variables; the
 * binding only hands the views to CardTitleBinding, and its dirty flag goes from set to cleared
 * without anything being written to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class MarkReadBinding extends CardTitleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public MarkReadBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private MarkReadBinding(DataBindingComponent component, View root, Object[] list) {
        // Slots 2, 1 and 3 are passed in the order CardTitleBinding's constructor takes them.
        super(component, root, 0, (TextView) list[2], (TextView) list[1], (View) list[3]);
        rootLayout = (LinearLayout) list[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            // Bit 1 is the only flag; executeBindings just clears it.
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int changeId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    static {
        // Every child is found by id; each number is its slot in the mapped array, with slot 0
        // holding the root.
        sViewsWithIds.put(R.id.markAllUnReadForDebug, 1);
        sViewsWithIds.put(R.id.markAllRead, 2);
        sViewsWithIds.put(R.id.nav_scrim, 3);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }
}
