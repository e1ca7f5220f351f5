/*
 * Binds a list screen layout that has no variables and no observed fields, so it only maps views
 * once and hands them to ShopListBinding. Eight slots are mapped: slot 0 is the root frame, slots
 * 1 and 2 come from binding tags, and slots 3 to 7 are found by id. The view in slot 2 is wrapped
 * in its own PlayButtonBinding. dirtyFlags only records whether a rebind is due, and
 * executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.dorsario.exchange.AdjustsFontSizeToFitWidthTextView;
import jp.co.dorsario.exchange.ViewMeasureListView;
import jp.lanlebex.jiriri.R;

public class LotteryListBinding extends ShopListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedBindings = null;
    @Nullable
    private static final SparseIntArray sparseIdViews;

    @NonNull
    private final FrameLayout listFrame;
    /**
     * Nullable because slot 2 may be empty in the mapped tree, in which case no binding is
     * created.
     */
    @Nullable
    private final PlayButtonBinding selectedInfoBinding;

    private long dirtyFlags = -1;

    static {
        sparseIdViews = new SparseIntArray();
        sparseIdViews.put(R.id.mainContent, 3);
        sparseIdViews.put(R.id.list, 4);
        sparseIdViews.put(R.id.selectedInfo, 5);
        sparseIdViews.put(R.id.reward_button, 6);
        sparseIdViews.put(R.id.permissionButton, 7);
    }

    public LotteryListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, includedBindings, sparseIdViews));
    }
    private LotteryListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 means no observed local fields; slot 1 and slots 3 to 7 are passed in the order
        // the base constructor expects, not in slot order.
        super(bindingComponent, view, 0
            , (LinearLayout) bindings[1]
            , (ViewMeasureListView) bindings[4]
            , (LinearLayout) bindings[3]
            , (Button) bindings[7]
            , (AdjustsFontSizeToFitWidthTextView) bindings[6]
            , (AdjustsFontSizeToFitWidthTextView) bindings[5]
            );
        this.switchSeparator.setTag(null);
        this.listFrame = (FrameLayout) bindings[0];
        this.listFrame.setTag(null);
        // bind attaches a separate binding to the view in slot 2. It is not registered as a
        // contained binding and is never run here, so this class never rebinds it.
        this.selectedInfoBinding = bindings[2] != null ? PlayButtonBinding.bind((View) bindings[2]) : null;
        setRootTag(view);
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

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // With no fields or variables, bit 0x1 is the only flag, standing for a full
            // invalidation.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branchId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so clearing the flags is the whole pass, and
        // hasPendingBindings then returns false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
