/*
 * A FrameLayout for the card detail page; it adds nothing beyond its two constructors.
 */
package jp.lanlebex.card.ui.carddetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The card detail page. */
public class ViewCardDetail extends FrameLayout {

    public ViewCardDetail(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML; attrs carries the layout attributes.
     */
    public ViewCardDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
