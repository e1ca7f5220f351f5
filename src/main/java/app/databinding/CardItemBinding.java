/*
 * Shows an ItemViewModel2 as a thumbnail image plus title and subtitle text inside a LinearLayout
 * root. setItemModel stores the model and marks bit 0x1, and invalidateAll marks bit 0x2; either
 * one requests a rebind. executeBindings later takes and clears the bits under the lock. It copies
 * the model's three values into the views only when one of those bits is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.coupon3.BindingAdapters;
import app.coupon3.ItemViewModel2;

public class CardItemBinding extends LinearBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;

    static {
        includes = null;
        // With no id map, mapBindings finds all four views through their layout tags: the root at
        // 0, the thumbnail at 1, the title at 2 and the subtitle at 3.
        viewIdMap = null;
    }

    private final TextView subtitleText;
    private final ImageView thumbnail;
    private final TextView titleText;

    /**
     * -1 keeps every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1;

    public CardItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewIdMap));
    }

    private CardItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.thumbnail = (ImageView) bindings[1];
        this.thumbnail.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setItemModel(ItemViewModel2 itemModel) {
        this.mItemModel = itemModel;
        // OR-ing rather than assigning keeps a pending 0x2 from invalidateAll, so both reasons
        // survive until the next pass.
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing in one synchronized block means a setItemModel call that
            // arrives during the pass sets a fresh bit. That triggers another pass instead of
            // being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemViewModel2 model = this.mItemModel;
        // 0x3 joins the model bit and the invalidate bit. For example, right after construction
        // the flags are 0x2, so the views are still written, with nulls if no model was set.
        long modelDirty = dirtyFlags & 0x3L;
        String imageUrl;
        String title;
        String subtitle;
        // A dirty pass with a null model takes the else branch, so the image adapter gets null and
        // both texts are cleared to null.
        if (modelDirty != 0 && model != null) {
            imageUrl = model.getImageUrl();
            title = model.getTitle();
            subtitle = model.getSubtitle();
        } else {
            imageUrl = null;
            title = null;
            subtitle = null;
        }
        if (modelDirty != 0) {
            BindingAdapters.loadImage(this.thumbnail, imageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the itemModel id is accepted, and any other id returns false with the model
        // untouched. A value that is not an ItemViewModel2 throws ClassCastException in the cast.
        if (jp.lanlebex.jiriri.BR.itemModel == variableId) {
            setItemModel((ItemViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
