/*
 * Holds references to an ImageView and a RecyclerView for a layout with no bound variables. The
 * concrete binding passes both views to the constructor, which stores them once after
 * ViewDataBinding setup.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ImageListBinding extends ViewDataBinding {
    public final android.widget.ImageView iconImage;
    public final androidx.recyclerview.widget.RecyclerView itemList;

    protected ImageListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconImage
        , androidx.recyclerview.widget.RecyclerView itemList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.itemList = itemList;
    }
}
