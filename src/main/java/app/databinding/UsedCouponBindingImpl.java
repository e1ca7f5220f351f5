/*
 * Binds a used-coupon dialog layout with no data variables and passes its title, message and
 * show-used-coupon text views to the superclass. The constructor maps six slots. The two layouts
 * at slots 0 and 1 come from binding tags, and the three text views come from the id map. Slot 2
 * is wrapped as a dialog buttons binding when present. executeBindings only clears the dirty bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class UsedCouponBindingImpl extends UsedCouponBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.title, 3);
        viewIds.put(R.id.message, 4);
        viewIds.put(R.id.showUsedCoupon, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout titleLayout;
    @NonNull
    private final android.widget.LinearLayout messageLayout;
    @Nullable
    private final app.databinding.DialogButtonsBinding dialogButtons;


    public UsedCouponBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
    }
    private UsedCouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes message, show-used-coupon and title in that order, which are slots
        // 4, 5 and 3.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.titleLayout = (android.widget.LinearLayout) bindings[0];
        this.titleLayout.setTag(null);
        this.messageLayout = (android.widget.LinearLayout) bindings[1];
        this.messageLayout.setTag(null);
        // Slot 2 may be absent, so a dialog buttons binding is created with bind only when that
        // view was found, and is null otherwise. It is not registered as a contained binding, so
        // this class never rebinds it.
        Object dialogButtonsView = bindings[2];
        this.dialogButtons = dialogButtonsView != null ? app.databinding.DialogButtonsBinding.bind((View) dialogButtonsView) : null;
        setRootTag(root);
        invalidateAll();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is read or written; zeroing the flags ends the pass scheduled by the
        // constructor's invalidateAll.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Every id is reported as set without anything being stored.
        boolean variableSet = true;
            return variableSet;
    }
}
