/*
 * Concrete binding for the stamp value history row. Its constructor maps twelve view slots from
 * the root and passes the nine id-mapped views to the superclass. It keeps the root and footer
 * layouts itself, and binds the view in slot 2 separately with LinearLayoutBinding2 when that view
 * exists. With no variables or expressions, a binding pass only clears the dirty flag that
 * invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class StampValueHistoryItemBindingImpl extends StampValueHistoryItemBinding {

    // Includes
private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    // Views
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // Slots 3 to 11 come from view ids. Slots 0 to 2 are not in this table, so mapBindings
        // needs 12 slots in all.
        VIEWS_WITH_IDS.put(R.id.header, 3);
        VIEWS_WITH_IDS.put(R.id.clickArea, 4);
        VIEWS_WITH_IDS.put(R.id.textLayout, 5);
        VIEWS_WITH_IDS.put(R.id.type, 6);
        VIEWS_WITH_IDS.put(R.id.shopName, 7);
        VIEWS_WITH_IDS.put(R.id.date, 8);
        VIEWS_WITH_IDS.put(R.id.value, 9);
        VIEWS_WITH_IDS.put(R.id.detailLabel, 10);
        VIEWS_WITH_IDS.put(R.id.arrow, 11);

    }
    private final LinearLayout footerLayout;

// fields
    private final LinearLayout rootLayout;
    private final LinearLayoutBinding2 includedBinding;
private long dirtyFlags = -1;

    public StampValueHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12,INCLUDES, VIEWS_WITH_IDS));
    }
    private StampValueHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // The superclass parameters run arrow, click area, date, detail label, header, shop
            // name, text layout, type, value, so the slot indexes here are out of numeric order.
            super(bindingComponent, root, 0, (ImageView) bindings[11],(RelativeLayout) bindings[4],(TextView) bindings[8],(LinearLayout) bindings[10],(TextView) bindings[3],(TextView) bindings[7],(LinearLayout) bindings[5],(TextView) bindings[6],(TextView) bindings[9]
        );
this.rootLayout = ((LinearLayout) bindings[0]);
            this.rootLayout.setTag(null);
        this.footerLayout = ((LinearLayout) bindings[1]);
        this.footerLayout.setTag(null);
        // Slot 2 may be empty, in which case includedBinding stays null.
        this.includedBinding = bindings[2]!= null?LinearLayoutBinding2.bind((View) bindings[2]):null;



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
        boolean variableSet = true;
            return variableSet;
    }
}
