/*
 * Binds a refresh-list layout whose root FrameLayout holds a text view, a SwipeRefreshLayout and a
 * ListView, and hands those three to the superclass. The class declares no variables or
 * expressions, so a binding pass only clears the dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.lanlebex.jiriri.R;

public class ListRefreshBinding extends RefreshListBinding
 {
    // Includes
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    // Views
private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
static {
        // These are the slot indexes that mapBindings uses. Slot 0 is the root, so ids start at 1,
        // and the count of 4 in the public constructor must cover slot 3.
        VIEWS_WITH_IDS.put(R.id.text, 1);
        VIEWS_WITH_IDS.put(R.id.swipeRefreshLayout, 2);
        VIEWS_WITH_IDS.put(R.id.list, 3);

    }
    // views
    private final FrameLayout containerLayout;
// fields
    private long dirtyFlags = -1;


    private ListRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots go to the superclass in the order list, refresh layout, text, which is the
        // reverse of their numbering.
        super(bindingComponent, root, 0, (ListView) bindings[3],(SwipeRefreshLayout) bindings[2],(TextView) bindings[1]
            );
    this.containerLayout = ((FrameLayout) bindings[0]);
        this.containerLayout.setTag(null);



        setRootTag(root);
            invalidateAll();
        }
        public ListRefreshBinding(DataBindingComponent bindingComponent, View root) {
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
        }
        @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
    requestRebind();
}

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


        @Override
        protected void executeBindings() {
            synchronized(this) {
                this.dirtyFlags = 0;
            }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Nothing is stored, and true is returned for every variable id.
        boolean variableSet = true;
            return variableSet;
    }
}
