package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Image item views. Lotteries is a nested binding object rather than a view.
 */
public abstract class ImageItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;
    @NonNull
    public final CouponSummaryBindingBase Lotteries;

    protected ImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView image
        , CouponSummaryBindingBase Lotteries
    ) {
        // Both references are final, set once here.
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.Lotteries = Lotteries;
    }
}
