package jp.lanlebex.card.ui.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The list of message summaries. */
public class ViewMessageSummaryList extends FrameLayout {

    public ViewMessageSummaryList(Context context) {
        super(context);
    }

    public ViewMessageSummaryList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
