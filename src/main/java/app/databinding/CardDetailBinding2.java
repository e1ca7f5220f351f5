/*
 * Holds typed references to the views of a coupon detail card: button, card container, title and
 * name texts, image, badge, arrow icon, footer, expiration and count texts. It also holds the
 * CouponItem2 bound to them in mViewModel. A concrete subclass supplies the views through the
 * protected constructor and implements setViewModel to accept the item, so callers reach each view
 * through a field instead of looking it up by id.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.coupon3.CouponItem2;

public abstract class CardDetailBinding2 extends ViewDataBinding {

    // views
    public final Button detailButton;
    public final CardView cardView;
    public final TextView titleText;
    public final TextView nameText;
    public final ImageView couponImage;
    public final LinearLayout badgeLayout;
    public final TextView badgeText;
    public final ImageView arrowIcon;
    public final LinearLayout footerLayout;
    public final TextView expirationText;
    public final TextView countText;
    // variables
    protected CouponItem2 mViewModel;

    /**
     * Each view argument lands in its public final field in the same order. localFieldCount goes
     * to ViewDataBinding, which sizes its table of observed fields from it.
     */
    protected CardDetailBinding2(Object bindingComponent, View root, int localFieldCount
        , Button detailButton
        , CardView cardView
        , TextView titleText
        , TextView nameText
        , ImageView couponImage
        , LinearLayout badgeLayout
        , TextView badgeText
        , ImageView arrowIcon
        , LinearLayout footerLayout
        , TextView expirationText
        , TextView countText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.detailButton = detailButton;
        this.cardView = cardView;
        this.titleText = titleText;
        this.nameText = nameText;
        this.couponImage = couponImage;
        this.badgeLayout = badgeLayout;
        this.badgeText = badgeText;
        this.arrowIcon = arrowIcon;
        this.footerLayout = footerLayout;
        this.expirationText = expirationText;
        this.countText = countText;
    }
    // variable getters and setters

    public abstract void setViewModel(CouponItem2 viewModel);
}
