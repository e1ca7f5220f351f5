/*
 * Binds a layout with a LinearLayout root, a RecyclerView with id list and a nav_scrim view,
 * handing the list and scrim to RecyclerViewBinding. The constructor maps three slots, clears the
 * root's layout tag, stores the binding on the root and calls invalidateAll. With no variables,
 * the single dirty bit only records whether that first empty executeBindings has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.lanlebex.jiriri.R;

public class NavScrimListBinding extends RecyclerViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.nav_scrim, 2);
    }
    // views
    @NonNull
    private final LinearLayout mRootLayout;

    public NavScrimListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The three slots are the root at 0, list at 1 and nav_scrim at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NavScrimListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The scrim is cast to plain View, so any view type can serve as nav_scrim in the layout.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (View) bindings[2]
            );
        // The root LinearLayout is kept here because the superclass constructor has no parameter
        // for it.
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
