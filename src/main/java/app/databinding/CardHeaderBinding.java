/*
 * Holds the header views (an image, a title and a divider) as final fields, set once by the
 * subclass constructor that passes them in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CardHeaderBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    @NonNull
    public final View divider;

    protected CardHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView image
        , TextView title
        , View divider
    ) {
        // The local field count goes straight to ViewDataBinding, which sizes its table of
        // observed fields from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.title = title;
        this.divider = divider;
    }
}
