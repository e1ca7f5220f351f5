package jp.lanlebex.card.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame holding a swiped card. */
public class CardSwipeFrameLayout extends FrameLayout {

    public CardSwipeFrameLayout(Context context) {
        super(context);
    }

    public CardSwipeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
