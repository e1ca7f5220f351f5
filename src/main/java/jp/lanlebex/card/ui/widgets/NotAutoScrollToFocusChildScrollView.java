package jp.lanlebex.card.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A scroll view that does not scroll to a child when the child takes focus. */
public class NotAutoScrollToFocusChildScrollView extends ScrollView {

    public NotAutoScrollToFocusChildScrollView(Context context) {
        super(context);
    }

    public NotAutoScrollToFocusChildScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
