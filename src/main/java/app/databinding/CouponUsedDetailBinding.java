/*
 * Holds typed references to the views of a used-coupon detail layout, plus a slot for the coupon
 * view model that a concrete subclass works with. The constructor only assigns the views it is
 * given. Applying view model data is left to setViewModel and the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.coupon3.CouponViewModel;
import jp.lanlebex.card.ui.coupon.ViewCouponUsedBackground;
import jp.lanlebex.card.ui.widgets.NotAutoScrollToFocusChildScrollView;

public abstract class CouponUsedDetailBinding extends androidx.databinding.ViewDataBinding {

    public final TextView amountText;

    public final CardView cardView;

    public final TextView codeText;

    public final ImageView couponImage;

    public final LinearLayout contentLayout;

    public final TextView dateText;

    public final View divider;

    public final TextView expiryText;

    public final ImageView logoImage;

    public final TextView noteText;

    public final TextView numberText;

    public final FrameLayout overlayFrame;

    public final TextView pointsText;

    public final TextView ruleText;

    public final NotAutoScrollToFocusChildScrollView scrollView;

    public final ImageView statusIcon;

    public final TextView storeText;

    public final TextView titleText;

    public final ViewCouponUsedBackground usedBackground;

    public final TextView validText;

    /**
     * Protected so the subclass can keep the view model passed to setViewModel. It is null until
     * that call, because the constructor never assigns it.
     */
    protected CouponViewModel viewModel;

    /**
     * Arguments come in a fixed order that differs from the field order. issuerText arrives
     * thirteenth, between expiryText and amountText, and its field is declared below the
     * constructor but still assigned here.
     */
    protected CouponUsedDetailBinding(Object obj, View root, int i, CardView cardView2, ImageView couponImage2, NotAutoScrollToFocusChildScrollView scrollView2, TextView titleText2, ViewCouponUsedBackground usedBackground2, ImageView logoImage2, LinearLayout contentLayout2, TextView codeText2, FrameLayout overlayFrame2, ImageView statusIcon2, TextView validText2, TextView expiryText2, TextView issuerText, TextView amountText2, View divider2, TextView pointsText2, TextView noteText2, TextView ruleText2, TextView storeText2, TextView dateText2, TextView numberText2) {
        super(obj, root, i);
        this.cardView = cardView2;
        this.couponImage = couponImage2;
        this.scrollView = scrollView2;
        this.titleText = titleText2;
        this.usedBackground = usedBackground2;
        this.logoImage = logoImage2;
        this.contentLayout = contentLayout2;
        this.codeText = codeText2;
        this.overlayFrame = overlayFrame2;
        this.statusIcon = statusIcon2;
        this.validText = validText2;
        this.expiryText = expiryText2;
        this.issuerText = issuerText;
        this.amountText = amountText2;
        this.divider = divider2;
        this.pointsText = pointsText2;
        this.noteText = noteText2;
        this.ruleText = ruleText2;
        this.storeText = storeText2;
        this.dateText = dateText2;
        this.numberText = numberText2;
    }

    /**
     * Where it is declared does not matter, because every final field must be assigned by the
     * constructor above.
     */
    public final TextView issuerText;

    public abstract void setViewModel(CouponViewModel couponViewModel);
}
