/*
 * Binds a share screen layout: a FrameLayout root that holds content, an introduction area with a
 * list, a row of share buttons and a progress area. The views are found by id through a slot table
 * and all passed to the superclass. The class declares no variables or expressions, so binding
 * passes only clear the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.lanlebex.jiriri.R;

public class ShareLayoutBinding extends HomeBindingBase
 {
    // Includes
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    // Views
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
static {
        // Slots 1 to 12 map view ids and slot 0 is the root, so the public constructor asks
        // mapBindings for 13 slots.
        VIEWS_WITH_IDS.put(R.id.content, 1);
        VIEWS_WITH_IDS.put(R.id.delete_button, 2);
        VIEWS_WITH_IDS.put(R.id.introduceLayout, 3);
        VIEWS_WITH_IDS.put(R.id.linearLayout, 4);
        VIEWS_WITH_IDS.put(R.id.introduceLabel, 5);
        VIEWS_WITH_IDS.put(R.id.recyclerView, 6);
        VIEWS_WITH_IDS.put(R.id.buttons, 7);
        VIEWS_WITH_IDS.put(R.id.shareBySound, 8);
        VIEWS_WITH_IDS.put(R.id.shareByLine, 9);
        VIEWS_WITH_IDS.put(R.id.shareBySns, 10);
        VIEWS_WITH_IDS.put(R.id.progressLayout, 11);
        VIEWS_WITH_IDS.put(R.id.progressTitle, 12);

    }
// fields
    private long dirtyFlags = -1;

    public ShareLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, INCLUDES, VIEWS_WITH_IDS));
    }
    private ShareLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Views reach the superclass in its own parameter order, not in slot order. For
            // example, slot 7 (buttons) comes first and slot 0, the root FrameLayout, comes tenth,
            // so each cast must match the view type of its slot.
            super(bindingComponent, root, 0, (LinearLayout) bindings[7],(LinearLayout) bindings[1],(ImageView) bindings[2],(TextView) bindings[5],(ConstraintLayout) bindings[3],(LinearLayout) bindings[4],(LinearLayout) bindings[11],(TextView) bindings[12],(RecyclerView) bindings[6],(FrameLayout) bindings[0],(TextView) bindings[9],(TextView) bindings[10],(TextView) bindings[8]
        );

    this.fragmentContainer.setTag(null);



        setRootTag(root);
            // Sets the dirty flag and requests the first binding pass.
            invalidateAll();
        }
    @Override protected void executeBindings() {
            synchronized(this) {
                this.dirtyFlags = 0;
            }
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
