package jp.lanlebex.card.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame of a card image or web view. */
public class LayoutCardImageContent extends FrameLayout {

    public LayoutCardImageContent(Context context) {
        super(context);
    }

    public LayoutCardImageContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
