package jp.lanlebex.card.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/** The card screen's frame around its card and tabs: a swipe down closes it, as a {@link SwipeCloseFrameLayout}. */
public class CardSwipeFrameLayout extends SwipeCloseFrameLayout {

    public CardSwipeFrameLayout(Context context) {
        super(context);
    }

    public CardSwipeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
