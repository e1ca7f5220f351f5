/*
 * Binds a coupon list item: the model set through setItemModel supplies an image URL and a title,
 * which executeBindings pushes into two views. Setting the model records bit 0x1 in dirtyFlags and
 * schedules a rebind, while invalidateAll records bit 0x2. executeBindings takes and clears the
 * flags under a lock and updates the views when either bit is set. The layout observes no fields,
 * so changes inside the model are picked up only when a model is set again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.coupon3.BindingAdapters;
import app.coupon3.CouponItemModel;
import jp.lanlebex.card.ui.widgets.ViewSizeLimitedLayout;
import jp.lanlebex.jiriri.R;

public class CouponItemBinding extends CouponItemBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedBindings;
    @Nullable
    private static final SparseIntArray sparseIdViews;

    @NonNull
    private final ViewSizeLimitedLayout sizeLimitedLayout;

    private long dirtyFlags = -1;

    static {
        includedBindings = null;
        // Slots 3 and 4 are found by id; slots 0 to 2 come from binding tags in the layout.
        sparseIdViews = new SparseIntArray();
        sparseIdViews.put(R.id.delete_button, 3);
        sparseIdViews.put(R.id.title, 4);
    }

    public CouponItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includedBindings, sparseIdViews));
    }
    private CouponItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The local field count is 0, so no observable is registered and onFieldChange always
        // returns false.
        super(bindingComponent, view, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        // Only the tagged views, the image view and title that executeBindings writes plus the
        // root, have their binding tags cleared.
        this.deleteButton.setTag(null);
        this.sizeLimitedLayout = (ViewSizeLimitedLayout) bindings[0];
        this.sizeLimitedLayout.setTag(null);
        this.titleText.setTag(null);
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
            // 0x2 is the full-invalidation bit, which executeBindings treats the same as a model
            // change.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branchId) {
        return false;
    }

    @Override
    public void setItemModel(@Nullable CouponItemModel itemModel) {
        // The model is stored before the flag is set, so a rebind that sees bit 0x1 reads the new
        // model.
        this.mItemModel = itemModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies property listeners on this binding, then asks for a rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String itemModelImageUrl = null;
        String itemModelTitle = null;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CouponItemModel itemModel = this.mItemModel;
        // Example: right after setItemModel the flags are 0x1, and 0x1 & 0x3 is 1, so both views
        // update; with flags at 0 nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model both values stay null and are still passed on, so the views are
            // rebound with null rather than left as they were.
            if (itemModel != null) {
                // read itemModel.imageUrl
                itemModelImageUrl = itemModel.getImageUrl();
                // read itemModel.title
                itemModelTitle = itemModel.getTitle();
            }

            // The image URL goes to deleteButton, the first image view given to the base class,
            // and the title goes to titleText.
            BindingAdapters.setImageUrl(this.deleteButton, itemModelImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemModelTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id leaves the model unchanged and returns false, so the caller can tell this
        // binding does not own that variable.
        if (jp.lanlebex.jiriri.BR.itemModel == variableId) {
            setItemModel((CouponItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
