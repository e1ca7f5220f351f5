package jp.lanlebex.card.ui.stampandpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The stamp cells of a stamp card that take clicks. */
public class ViewClickableStamp extends View {

    public ViewClickableStamp(Context context) {
        super(context);
    }

    public ViewClickableStamp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
