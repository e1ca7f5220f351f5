/*
 * Holds a title, a subtitle and a divider as final fields, set once from the views a subclass
 * constructor passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CardTitleBinding extends ViewDataBinding {

    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final View divider;

    protected CardTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView title
        , TextView subTitle
        , View divider
    ) {
        // The local field count is handed straight to ViewDataBinding for sizing its
        // observed-field table.
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.subTitle = subTitle;
        this.divider = divider;
    }
}
