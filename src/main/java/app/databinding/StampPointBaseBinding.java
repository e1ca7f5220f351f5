/*
 * Abstract binding for a stamp and point layout with left and right stamp views, point text and
 * label, two included badge bindings and their containers. It has no variables and no bind logic.
 * The constructor only stores the nine references a subclass hands over, after passing the
 * component, root and observed field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class StampPointBaseBinding extends ViewDataBinding {

    // views
    public final android.widget.FrameLayout container;
    public final jp.lanlebex.card.ui.stampandpoint.ViewStamp stampLeft;
    public final jp.lanlebex.card.ui.stampandpoint.ViewStamp stampRight;
    public final android.widget.TextView pointText;
    public final android.widget.TextView pointLabel;
    /**
     * These two fields hold ViewModelBinding objects for included layouts rather than views.
     */
    public final app.databinding.ViewModelBinding pointsBadgeLeft;
    public final app.databinding.ViewModelBinding pointsBadgeRight;
    public final android.widget.FrameLayout leftContainer;
    public final android.widget.FrameLayout rightContainer;

    protected StampPointBaseBinding(Object component,
            View root,
            int localFieldCount,
            android.widget.FrameLayout container,
            jp.lanlebex.card.ui.stampandpoint.ViewStamp stampLeft,
            jp.lanlebex.card.ui.stampandpoint.ViewStamp stampRight,
            android.widget.TextView pointText,
            android.widget.TextView pointLabel,
            app.databinding.ViewModelBinding pointsBadgeLeft,
            app.databinding.ViewModelBinding pointsBadgeRight,
            android.widget.FrameLayout leftContainer,
            android.widget.FrameLayout rightContainer
    ) {
        // localFieldCount comes from the subclass and sets how many observed fields
        // ViewDataBinding tracks.
        super(component, root, localFieldCount);
        this.container = container;
        this.stampLeft = stampLeft;
        this.stampRight = stampRight;
        this.pointText = pointText;
        this.pointLabel = pointLabel;
        this.pointsBadgeLeft = pointsBadgeLeft;
        this.pointsBadgeRight = pointsBadgeRight;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
    }
}
