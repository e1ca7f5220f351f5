/*
 * An AppCompatTextView that adds nothing of its own; its two constructors let it be made in code
 * or inflated from layout XML.
 */
package jp.lanlebex.card.ui.stampandpoint;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/** The text of a point value. */
public class ViewPointTextView extends AppCompatTextView {

    public ViewPointTextView(Context context) {
        super(context);
    }

    public ViewPointTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
