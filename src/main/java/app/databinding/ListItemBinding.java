/*
 * Abstract base for a binding with one ImageItem variable, held in the protected item field and
 * set through the abstract setItem.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.portal.ImageItem;

public abstract class ListItemBinding extends ViewDataBinding {

    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    protected ImageItem item;

    public abstract void setItem(ImageItem item);

}
