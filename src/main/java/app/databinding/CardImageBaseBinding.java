/*
 * Abstract base binding for a card image layout that keeps sixteen view references as public final
 * fields for callers and subclasses. It declares no variables and no bind logic. A concrete
 * subclass maps the layout and passes each view in parameter order, and the constructor assigns
 * them unchanged after calling ViewDataBinding with the component, the root and the count of
 * observed local fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CardImageBaseBinding extends ViewDataBinding {

    // views
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.LinearLayout headerLayout;
    public final android.widget.TextView priceText;
    public final android.widget.ImageView cardImage;
    public final android.widget.ImageView frontImage;
    public final android.widget.ImageView backImage;
    public final jp.lanlebex.card.ui.card.LayoutCardImageContent imageContent;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final android.widget.ImageView badgeImage;
    public final android.widget.LinearLayout footerLayout;
    public final android.widget.ImageView dotImage;
    public final android.widget.ProgressBar loadingBar;
    public final android.widget.TextView countText;
    public final android.widget.ImageView closeImage;
    public final android.widget.FrameLayout overlayContainer;

    /**
     * Parameter order must match the subclass call exactly. Six parameters are ImageViews and four
     * are TextViews, so swapping two of the same type still compiles but wires the wrong view to a
     * field.
     */
    protected CardImageBaseBinding(Object component,
            View root,
            int localFieldCount,
            android.widget.TextView titleText,
            android.widget.TextView subtitleText,
            android.widget.LinearLayout headerLayout,
            android.widget.TextView priceText,
            android.widget.ImageView cardImage,
            android.widget.ImageView frontImage,
            android.widget.ImageView backImage,
            jp.lanlebex.card.ui.card.LayoutCardImageContent imageContent,
            androidx.constraintlayout.widget.ConstraintLayout contentLayout,
            android.widget.ImageView badgeImage,
            android.widget.LinearLayout footerLayout,
            android.widget.ImageView dotImage,
            android.widget.ProgressBar loadingBar,
            android.widget.TextView countText,
            android.widget.ImageView closeImage,
            android.widget.FrameLayout overlayContainer
    ) {
        // localFieldCount tells the base class how many observable local fields it tracks for
        // onFieldChange.
        super(component, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
        this.priceText = priceText;
        this.cardImage = cardImage;
        this.frontImage = frontImage;
        this.backImage = backImage;
        this.imageContent = imageContent;
        this.contentLayout = contentLayout;
        this.badgeImage = badgeImage;
        this.footerLayout = footerLayout;
        this.dotImage = dotImage;
        this.loadingBar = loadingBar;
        this.countText = countText;
        this.closeImage = closeImage;
        this.overlayContainer = overlayContainer;
    }
}
