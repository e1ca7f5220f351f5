/*
 * Binds the drawer layout without any data: it locates the DrawerLayout, its content view and its
 * NavigationView, records this binding on the root, and keeps a single dirty bit so that exactly
 * one empty pass follows creation or invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import jp.lanlebex.jiriri.R;

public class DrawerBinding extends AbstractDrawerBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        // The content view and the navigation view are found by id into slots 1 and 2; slot 0 is
        // the root DrawerLayout.
        viewsWithIds.put(R.id.view, 1);
        viewsWithIds.put(R.id.navigation, 2);
    }

    public DrawerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private DrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (DrawerLayout) bindings[0]
                , (NavigationView) bindings[2]
                , (View) bindings[1]
        );
        // Only the root's tag is cleared here; the other two views are located through their ids.
        this.drawerLayout.setTag(null);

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

    /**
     * Sets the single bit, 1, which executeBindings only clears since nothing is bound.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    /**
     * No variable exists, and the method returns true for any id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
