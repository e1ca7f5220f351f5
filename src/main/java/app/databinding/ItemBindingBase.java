/*
 * Base for item bindings that expose one action row and hold an image-text item, which subclasses
 * store through setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.coupon3.ImageTextItem;

public abstract class ItemBindingBase extends ViewDataBinding {
    protected ImageTextItem item;
    @NonNull
    public final LinearLayout actionRow;

    protected ItemBindingBase(Object bindingComponent, View root, int localFieldCount,
            LinearLayout actionRow) {
        super(bindingComponent, root, localFieldCount);
        this.actionRow = actionRow;
    }
    /**
     * Takes a nullable item, as its annotation states; each subclass decides how the item reaches
     * its views.
     */
    public abstract void setItem(@Nullable ImageTextItem item);
}
