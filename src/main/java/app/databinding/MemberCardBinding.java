/*
 * Holds typed references to the text, icon, frame and divider views of a member card layout, plus
 * a protected view model slot that is set through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.coupon3.MemberCardViewModel;

public abstract class MemberCardBinding extends androidx.databinding.ViewDataBinding {

    public final ImageView badgeImage;

    public final TextView captionText;

    public final View divider;

    public final TextView footerText;

    public final FrameLayout leftFrame;

    public final ImageView leftIcon;

    public final LinearLayout rowLayout;

    public final ImageView rightIcon;

    public final FrameLayout rightFrame;

    public final TextView subtitleText;

    public final TextView titleText;

    public final TextView unitText;

    public final TextView valueText;

    /**
     * Null until setViewModel stores a model; it is protected so a subclass can read it.
     */
    protected MemberCardViewModel viewModel;

    /**
     * The order runs title, subtitle, the two icons, value and unit, then frames, badge, row,
     * caption, footer and divider. This differs from the field order, so arguments must be matched
     * by position with care.
     */
    protected MemberCardBinding(Object obj, View root, int i, TextView titleText2, TextView subtitleText2, ImageView leftIcon2, ImageView rightIcon2, TextView valueText2, TextView unitText2, FrameLayout leftFrame2, ImageView badgeImage2, FrameLayout rightFrame2, LinearLayout rowLayout2, TextView captionText2, TextView footerText2, View divider2) {
        super(obj, root, i);
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
        this.leftIcon = leftIcon2;
        this.rightIcon = rightIcon2;
        this.valueText = valueText2;
        this.unitText = unitText2;
        this.leftFrame = leftFrame2;
        this.badgeImage = badgeImage2;
        this.rightFrame = rightFrame2;
        this.rowLayout = rowLayout2;
        this.captionText = captionText2;
        this.footerText = footerText2;
        this.divider = divider2;
    }

    public abstract void setViewModel(MemberCardViewModel memberCardViewModel);
}
