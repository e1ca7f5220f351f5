/*
 * Abstract binding for a search tab item with a custom ellipsizing title view, a container, info
 * text, an icon and a label, plus one CardPreview variable. The constructor only stores the five
 * views a subclass passes in. setViewModel is left to the subclass, which can keep the value in
 * the protected mViewModel field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.coupon3.CardPreview;
import jp.lanlebex.card.ui.home.searchtab.ViewSpannableEllipsizeTextView;

public abstract class SearchTabBaseBinding extends ViewDataBinding {

    // views
    public final ViewSpannableEllipsizeTextView titleText;
    public final android.widget.FrameLayout container;
    public final android.widget.TextView infoText;
    public final android.widget.ImageView iconImage;
    public final android.widget.TextView labelText;
    // variables
        protected CardPreview mViewModel;

    protected SearchTabBaseBinding(Object component,
            View root,
            int localFieldCount,
            ViewSpannableEllipsizeTextView titleText,
            android.widget.FrameLayout container,
            android.widget.TextView infoText,
            android.widget.ImageView iconImage,
            android.widget.TextView labelText
    ) {
        super(component, root, localFieldCount);
        this.titleText = titleText;
        this.container = container;
        this.infoText = infoText;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    /**
     * This class binds nothing, so how the preview reaches the views depends on the subclass.
     */
    public abstract void setViewModel(CardPreview ViewModel);
}
