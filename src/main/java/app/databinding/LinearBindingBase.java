/*
 * Abstract base for a binding whose layout exposes one LinearLayout, with a protected model slot
 * that subclasses fill through setItemModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.coupon3.ItemViewModel2;

public abstract class LinearBindingBase extends ViewDataBinding {
    /**
     * Null until a subclass stores a model.
     */
    protected ItemViewModel2 mItemModel;

    @NonNull
    public final LinearLayout rootLayout;

    protected LinearBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    public abstract void setItemModel(@Nullable ItemViewModel2 itemModel);
}
