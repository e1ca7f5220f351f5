package jp.lanlebex.card.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame that tells whether its content may scroll. */
public class ScrollableFlagFrameLayout extends FrameLayout {

    public ScrollableFlagFrameLayout(Context context) {
        super(context);
    }

    public ScrollableFlagFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
