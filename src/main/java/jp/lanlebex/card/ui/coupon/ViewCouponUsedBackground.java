/*
 * A plain View placed behind a used coupon, with the code and XML-inflation constructors; it adds
 * no drawing of its own.
 */
package jp.lanlebex.card.ui.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The background behind a used coupon. */
public class ViewCouponUsedBackground extends View {

    public ViewCouponUsedBackground(Context context) {
        super(context);
    }

    public ViewCouponUsedBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
