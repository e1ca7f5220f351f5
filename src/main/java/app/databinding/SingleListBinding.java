/*
 * Abstract base binding with one LinearLayout root and a ListViewModel variable; the root is fixed
 * at construction, while the model arrives later through the abstract setItem and can be kept in
 * mModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.coupon3.ListViewModel;

public abstract class SingleListBinding extends ViewDataBinding {

    protected ListViewModel mModel;

    public final LinearLayout mRoot;

    protected SingleListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout root
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRoot = root;
    }
    public abstract void setItem(ListViewModel model);

}
