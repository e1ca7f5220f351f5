package jp.lanlebex.card.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame of a dialog whose size is limited. */
public class ViewSizeLimitedLayout extends FrameLayout {

    public ViewSizeLimitedLayout(Context context) {
        super(context);
    }

    public ViewSizeLimitedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
