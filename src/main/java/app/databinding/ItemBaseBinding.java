/*
 * Abstract holder for an item row's views: a CardDetailBinding2 badge, an icon, a ConstraintLayout
 * root and a title, all public and final. Subclasses resolve these views and pass them, with their
 * local field count, to this constructor, which forwards the root and count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBaseBinding extends ViewDataBinding {

    // views
    public final CardDetailBinding2 badgeView;
    public final ImageView iconImage;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;

    protected ItemBaseBinding(Object bindingComponent, View root, int localFieldCount
        , CardDetailBinding2 badgeView
        , ImageView iconImage
        , ConstraintLayout rootLayout
        , TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.badgeView = badgeView;
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }
}
