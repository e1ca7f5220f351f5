/*
 * Holds the views of a layout that has no bound variables. The constructor resolves a LinearLayout
 * root and four views found by id, and passes those four to the superclass. A binding pass only
 * clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.lanlebex.jiriri.R;

public class MicFabBinding extends MainActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Slots 1 to 4 are found by view id and all go to the superclass. Slot 0 is the root.
        viewIdsMap.put(R.id.mic, 1);
        viewIdsMap.put(R.id.micDisabled, 2);
        viewIdsMap.put(R.id.snackbarRoot, 3);
        viewIdsMap.put(R.id.bottomNavigation, 4);
    }

    public MicFabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdsMap));
    }

    private MicFabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (BottomNavigationView) bindings[4]
                , (FloatingActionButton) bindings[1]
                , (ImageView) bindings[2]
                , (CoordinatorLayout) bindings[3]
        );
        // The root is kept here. Its tag is cleared before setRootTag links it to this binding.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 only marks the binding as pending until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view depends on data, so a pass only resets the flags, after which hasPendingBindings
     * returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Stores nothing. variableId and variable are ignored, and true is returned for every call.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
