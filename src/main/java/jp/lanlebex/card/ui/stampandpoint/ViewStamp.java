package jp.lanlebex.card.ui.stampandpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The stamps of a stamp card. */
public class ViewStamp extends View {

    public ViewStamp(Context context) {
        super(context);
    }

    public ViewStamp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
