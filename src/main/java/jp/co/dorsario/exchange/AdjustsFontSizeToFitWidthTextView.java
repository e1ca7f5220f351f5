/*
 * Adds nothing to AppCompatTextView but its two constructors, one for creation in code and one for
 * inflation from layout XML with attributes.
 */
package jp.co.dorsario.exchange;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/** A text whose font size fits its width. */
public class AdjustsFontSizeToFitWidthTextView extends AppCompatTextView {

    public AdjustsFontSizeToFitWidthTextView(Context context) {
        super(context);
    }

    public AdjustsFontSizeToFitWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
