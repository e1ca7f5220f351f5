/*
 * Holds typed references to the views of the coupon summary list header layout and inflates that
 * layout. Those views are an image, a container, a spacer, and title and subtitle text views. Both
 * inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.view_coupon_summary_list_header; the three-argument overload passes a null binding
 * component. The view fields are final and are set once, in the constructor that concrete
 * subclasses call.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public abstract class CouponSummaryListHeaderBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView couponImage;
    @NonNull
    public final LinearLayout headerContainer;
    @NonNull
    public final Space spacer;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    /**
     * Parameter order differs from field order. Title and subtitle are both TextView, so passing
     * them swapped still compiles and silently exchanges the two fields.
     */
    protected CouponSummaryListHeaderBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull ImageView couponImage
        , @NonNull LinearLayout headerContainer
        , @NonNull TextView titleView
        , @NonNull TextView subtitleView
        , @NonNull Space spacer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.couponImage = couponImage;
        this.headerContainer = headerContainer;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.spacer = spacer;
    }

    public static CouponSummaryListHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    @NonNull
    public static CouponSummaryListHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies layout parameters and the caller adds the view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_coupon_summary_list_header, root, attachToRoot, bindingComponent);
    }
}
