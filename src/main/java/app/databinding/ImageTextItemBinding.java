/*
 * Connects an image-and-label row to an ImageTextItem. setItem stores the item, sets a dirty bit
 * and requests a rebind, and executeBindings then loads the item's icon into the image view and
 * puts its label into the text view. The dirty bits live in a long that is guarded by
 * synchronizing on the binding. The constructor maps the views, clears their tags and invalidates
 * everything, so the first pass always binds.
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
import app.coupon3.ImageTextItem;

public class ImageTextItemBinding extends ItemBindingBase
 {
    // Includes
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    // Views
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    // views
    private final ImageView iconView;
    private final TextView labelText;
// fields
private long dirtyFlags = -1;

    public ImageTextItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills three slots: 0 is the root LinearLayout, 1 is the icon and 2 is the
        // label, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }
    private ImageTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0, (LinearLayout) bindings[0]
        );this.actionRow.setTag(null);
        this.iconView = ((ImageView) bindings[1]);
        this.iconView.setTag(null);
        this.labelText = ((TextView) bindings[2]);
        this.labelText.setTag(null);



        setRootTag(root);
            invalidateAll();
        }
    @Override protected void executeBindings() {
        long dirtyFlags = 0;
            // The flags are copied and cleared under the lock, so a change that arrives while
            // views are being set raises new bits and causes another pass instead of being lost.
            synchronized(this) {
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
            }    String androidxDatabindingViewDataBindingSafeUnboxItemLabel = null;
    ImageTextItem item = this.item;
        String androidxDatabindingViewDataBindingSafeUnboxItemIcon = null;
    // bit 0: item changed, bit 1: everything invalidated
    long methodCallItemLabelDirtyFlags = dirtyFlags & 0x3L;
        // For example, after setItem the flags are 0x1 and after invalidateAll they are 0x2;
        // either one gives a nonzero mask and rebinds both views.
        if (methodCallItemLabelDirtyFlags != 0) {
                // With a null item both values stay null and are still handed to loadImage and
                // setText as null.
                if (item != null) {
                androidxDatabindingViewDataBindingSafeUnboxItemIcon = item.getIcon();
                androidxDatabindingViewDataBindingSafeUnboxItemLabel = item.getLabel();
    }
    }
        if (methodCallItemLabelDirtyFlags != 0) {
                BindingAdapters.loadImage(this.iconView, androidxDatabindingViewDataBindingSafeUnboxItemIcon);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, androidxDatabindingViewDataBindingSafeUnboxItemLabel);
    }
    }
        @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
    public void setItem(ImageTextItem Item) {
            // The item is assigned before the dirty bit is set, so the pass requested below reads
            // the new value.
            this.item = Item;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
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
        // Only the item variable id is accepted. Its value is cast to ImageTextItem, so an object
        // of another type throws ClassCastException, and any other id returns false.
        if (jp.lanlebex.jiriri.BR.item == variableId) {
            setItem((ImageTextItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
