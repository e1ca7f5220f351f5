/*
 * Holds typed references to a point card's count, unit, expiration date and info icon views, with
 * no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PointCardBinding extends ViewDataBinding {

    // views
    public final TextView expirationDate;
    public final ImageView infoIcon;
    public final TextView pointNum;
    public final TextView pointUnit;

    /**
     * Arguments are stored in their same-named fields; the subclass decides which mapped slot
     * feeds each one.
     */
    protected PointCardBinding(Object bindingComponent, View root, int localFieldCount
        , TextView expirationDate
        , ImageView infoIcon
        , TextView pointNum
        , TextView pointUnit
    ) {
        super(bindingComponent, root, localFieldCount);
        this.expirationDate = expirationDate;
        this.infoIcon = infoIcon;
        this.pointNum = pointNum;
        this.pointUnit = pointUnit;
    }
}
