/*
 * Abstract binding for a list item layout with title, icon, content and subtitle views plus one
 * ListItemViewModel variable. The constructor only stores the four views. setViewModel is left to
 * a subclass, which can keep the value in the protected mViewModel field for its bind pass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import model.ListItemViewModel;

public abstract class ContentBaseBinding extends ViewDataBinding {

    // views
    public final android.widget.TextView titleText;
    public final android.widget.ImageView iconImage;
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.TextView subtitleText;
    // variables
        protected ListItemViewModel mViewModel;

    protected ContentBaseBinding(Object component,
            View root,
            int localFieldCount,
            android.widget.TextView titleText,
            android.widget.ImageView iconImage,
            android.widget.LinearLayout contentLayout,
            android.widget.TextView subtitleText
    ) {
        super(component, root, localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
    }

    /**
     * This class binds nothing itself, so how the value reaches the views depends entirely on the
     * subclass.
     */
    public abstract void setViewModel(ListItemViewModel ViewModel);

}
