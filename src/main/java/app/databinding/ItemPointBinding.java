/*
 * Binds a StampInfo to a point row. The item's label background colours the row, its background
 * colour fills the point frame, its text colour tints the title, value text and icon, and its
 * serial number fills the value text. The point icon is shown only when the item reports a serial
 * number. setItem flags bit 1 and invalidateAll flags bit 2; executeBindings snapshots and clears
 * both under a lock, then applies every value at once. With a null item every colour read is 0 and
 * the serial number is null, so the icon is hidden.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.ColorUtils;
import app.adapters.TextBindingAdapter;
import app.adapters.TintAdapters;
import app.coupon3.BindingAdapters;
import app.coupon3.StampInfo;

@SuppressWarnings("unchecked")
public class ItemPointBinding extends SelectionItemBinding {

    private static final ViewDataBinding.IncludedLayouts sBindingComponent = null;
    /**
     * Null because every view is found through its binding tag, in slots 0 to 4, so mapBindings
     * gets a size of 5.
     */
    private static final SparseIntArray sViewIdMap = null;
    
    private long mDirtyFlags = -1L;
    // views
    private final FrameLayout pointFrame;
    /**
     * pointFrame (slot 0, the root) and pointIcon (slot 4) are held here because the superclass
     * takes only the row, title and value views.
     */
    private final ImageView pointIcon;

    public ItemPointBinding(DataBindingComponent bindingComponent,  View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sBindingComponent, sViewIdMap));
    }

    private ItemPointBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1] //rootLayout
            , (TextView) bindings[2] //titleText
            , (TextView) bindings[3] //valueText
            );
        // Clears the binding tags on all five views once they are found.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.pointFrame = (FrameLayout) bindings[0]; //pointFrame
        this.pointFrame.setTag(null);
        this.pointIcon = (ImageView) bindings[4]; //pointIcon
        this.pointIcon.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 marks invalidate-all; setItem uses bit 1.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
            synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem( StampInfo item) {
        this.item = item;
        synchronized(this) {
            // OR-ed in so a pending invalidate-all bit survives.
            mDirtyFlags |= 1L;
        }
        // Listeners hear of the new item before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. Binding happens outside the lock so setItem can
            // run in the meantime.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StampInfo item = this.item;
        boolean itemHasSerialNumber = false;
        int itemTextColor = 0;
        int itemBackgroundColor = 0;
        int itemLabelBackgroundColor = 0;
        java.lang.String itemSerialNumber = null;
        int itemSerialNumberViewGone = 0;

        if ((dirtyFlags & 3) != 0) {



                // A null item keeps the defaults: the serial-number flag false, every colour 0 and
                // a null serial number.
                if (item != null) {
                    // read item.hasSerialNumber
                    itemHasSerialNumber = item.getHasSerialNumber();
                    // read item.textColor
                    itemTextColor = item.getTextColor();
                    // read item.backgroundColor
                    itemBackgroundColor = item.getBackgroundColor();
                    // read item.labelBackgroundColor
                    itemLabelBackgroundColor = item.getLabelBackgroundColor();
                    // read item.serialNumber
                    itemSerialNumber = item.getSerialNumber();
                }

                if ((dirtyFlags & 3) != 0) {
                    if(itemHasSerialNumber) {
                            dirtyFlags |= 8L;
                    }
                    else {
                            dirtyFlags |= 4L;
                    }
                }
                // read item.hasSerialNumber ? View.VISIBLE : View.GONE
                itemSerialNumberViewGone = itemHasSerialNumber ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Example: hasSerialNumber true with textColor 0xFF000000 gives a visible icon tinted
        // black and black title and value text. With the flag false, the icon is hidden but the
        // value text is still set.
        if ((dirtyFlags & 3) != 0) {

            TintAdapters.setBackground(this.rootLayout, ColorUtils.toDrawable(itemLabelBackgroundColor));
            this.titleText.setTextColor(itemTextColor);
            TintAdapters.setBackground(this.pointFrame, ColorUtils.toDrawable(itemBackgroundColor));
            this.pointIcon.setVisibility(itemSerialNumberViewGone);
            // The icon's tint follows the text colour, not the background colour.
            BindingAdapters.setTint(this.pointIcon, itemTextColor);
            // The serial number is set even when the icon is hidden; null goes to
            // TextBindingAdapter as is.
            TextBindingAdapter.setText(this.valueText, itemSerialNumber);
            this.valueText.setTextColor(itemTextColor);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item id is handled; other ids return false.
        if (jp.lanlebex.jiriri.BR.item == variableId) {
            setItem((StampInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
