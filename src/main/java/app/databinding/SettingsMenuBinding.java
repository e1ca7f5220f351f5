/*
 * Maps a settings menu layout of seven slots to typed LinearLayout references, with no variables
 * or expressions. Slots 1 to 6 come from the id table and slot 0 is the root. After construction
 * only one dirty bit is tracked, set by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class SettingsMenuBinding extends SettingsMenuBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Each entry sends a view id to its slot; slot 0 is left for the root layout.
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.buttonSelfCheck, 2);
        viewIds.put(R.id.buttonUserAttribute, 3);
        viewIds.put(R.id.buttonAccount, 4);
        viewIds.put(R.id.buttonHowTo, 5);
        viewIds.put(R.id.buttonAbout, 6);
    }

    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x1.
     */
    private long dirtyFlags = -1L;

    public SettingsMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    private SettingsMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor's parameter order differs from slot order, so each slot must stay
        // at its position here or the fields would receive the wrong rows.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[1]
            );
        // rootLayout is the base-class field just assigned from slot 0; its plain tag is cleared
        // before setRootTag attaches this binding to the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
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
            // With nothing bound to data, a rebind only marks this binding clean.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
