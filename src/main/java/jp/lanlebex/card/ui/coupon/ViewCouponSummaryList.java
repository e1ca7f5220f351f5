package jp.lanlebex.card.ui.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The list of coupon summaries. */
public class ViewCouponSummaryList extends FrameLayout {

    public ViewCouponSummaryList(Context context) {
        super(context);
    }

    public ViewCouponSummaryList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
