/*
 * Abstract base for a constraint-layout item with an icon, a name, an action image and a nested
 * permission layout binding; PermissionDialogBinding2 fills these fields from its mapped views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstraintItemBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final ConstraintLayout constraintRoot;
    public final ImageView iconImage;
    public final LinearLayout contentLayout;
    public final TextView nameText;
    public final ImageView actionImage;
    /**
     * Nested binding of an included layout; PermissionDialogBinding2 runs its pending work from
     * its own executeBindings.
     */
    public final PermissionLayoutBinding includedBinding;

    protected ConstraintItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout constraintRoot
        , ImageView iconImage
        , LinearLayout contentLayout
        , TextView nameText
        , ImageView actionImage
        , PermissionLayoutBinding includedBinding
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintRoot = constraintRoot;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.actionImage = actionImage;
        this.includedBinding = includedBinding;
    }
}
