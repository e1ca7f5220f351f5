/*
 * An AppCompatButton that adds nothing of its own; its two constructors let it be made in code or
 * inflated from layout XML.
 */
package jp.lanlebex.card.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatButton;

/** A button drawn with a foreground. */
public class ForegroundEnabledButton extends AppCompatButton {

    public ForegroundEnabledButton(Context context) {
        super(context);
    }

    public ForegroundEnabledButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
