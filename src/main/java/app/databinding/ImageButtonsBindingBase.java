/*
 * Abstract binding base that holds four views (an icon, a content row, an arrow and an action
 * image) as public final fields for subclasses and callers to reach directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ImageButtonsBindingBase extends ViewDataBinding
{
    public final ImageView actionView;
    public final ImageView arrowView;
    public final LinearLayout contentLayout;
    public final ImageView iconView;

    /**
     * The subclass passes the views it located in the layout; localFieldCount goes straight to
     * ViewDataBinding unchanged.
     */
    protected ImageButtonsBindingBase(final Object bindingComponent, final View root, final int localFieldCount, final ImageView iconView, final LinearLayout contentLayout, final ImageView arrowView, final ImageView actionView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.arrowView = arrowView;
        this.actionView = actionView;
    }
}
