/*
 * Maps a used-coupon layout of fourteen slots to typed views, with no variables or expressions to
 * evaluate. Slots 3 to 13 come from the id table. Slot 0 is the root layout, slot 1 is a container
 * kept in a local field, and slot 2 is a view wrapped in its own GradientDrawableBinding. After
 * construction the binding tracks only one dirty bit, which invalidateAll sets and executeBindings
 * clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.card.ui.coupon.ViewCouponUsedBackground;
import jp.lanlebex.jiriri.R;

public class CouponUsedBinding extends CouponUsedBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Only slots 3 to 13 are resolved by id; slots 0, 1 and 2 are not listed here.
        viewIds.put(R.id.header, 3);
        viewIds.put(R.id.closeButton, 4);
        viewIds.put(R.id.title, 5);
        viewIds.put(R.id.couponUsedBackground, 6);
        viewIds.put(R.id.subTitle, 7);
        viewIds.put(R.id.usedDateDescription, 8);
        viewIds.put(R.id.usedDate, 9);
        viewIds.put(R.id.serialNoLabel, 10);
        viewIds.put(R.id.serialNo, 11);
        viewIds.put(R.id.image, 12);
        viewIds.put(R.id.shopName, 13);
    }
    // views
    @NonNull
    private final LinearLayout couponContainer;
    /**
     * Null when mapBindings leaves slot 2 empty; otherwise it wraps that view with its own binding
     * class.
     */
    @Nullable
    private final GradientDrawableBinding couponBackgroundBinding;

    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x1.
     */
    private long dirtyFlags = -1L;

    public CouponUsedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewIds));
    }
    private CouponUsedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes views in its own parameter order, so the slot numbers here
        // are not in sequence; swapping two of them would cast the wrong views.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ViewCouponUsedBackground) bindings[6]
            , (FrameLayout) bindings[3]
            , (ImageView) bindings[12]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[13]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            );
        this.couponContainer = (LinearLayout) bindings[1];
        this.couponContainer.setTag(null);
        Object childBinding = bindings[2];
        // Guards against an empty slot 2 by leaving the field null instead of binding a null view.
        this.couponBackgroundBinding = childBinding == null ? null : GradientDrawableBinding.bind((View) childBinding);
        // rootLayout is the base-class field that was just assigned from slot 0.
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
        // Nothing here is bound to data, so a rebind only marks this binding clean.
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
