/*
 * Binds a button row that holds no data variables and only applies a fixed white tint to its main
 * button. The constructor fills five slots: the root layout and the button come from binding tags,
 * and three image views come from the id map; these are passed to the superclass. invalidateAll
 * sets bit 0x1, and executeBindings applies the tint whenever that bit was set. That happens on
 * construction and after each later invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class LotteryButtonsBindingImpl extends LotteryButtonsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = null;
        // Each entry maps a view id to the slot index mapBindings stores it in. Slots 2 to 4 here
        // match the casts in the constructor, while slots 0 and 1 are tagged views.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.lotteriesSmall, 2);
        viewIds.put(R.id.spreadVertical, 3);
        viewIds.put(R.id.spreadHorizontal, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout buttonLayout;


    public LotteryButtonsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }
    private LotteryButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not slot order: slot 4 is passed
        // before slot 3.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        this.lotteriesButton.setTag(null);
        this.buttonLayout = (android.widget.LinearLayout) bindings[0];
        this.buttonLayout.setTag(null);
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The tint color is resolved from resources through the button's context on each pass that
        // has bit 0x1 set.
        if ((dirtyFlags & 0x1L) != 0) {

            app.coupon3.BindingAdapters.setButtonTint(this.lotteriesButton, getColorFromResource(lotteriesButton, R.color.white));
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // No variables exist, so any id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }
}
