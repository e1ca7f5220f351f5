package jp.lanlebex.card.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/** An image stretched to the view height at a fixed aspect. */
public class ViewHeightStretchFixedAspectImageView2 extends AppCompatImageView {

    public ViewHeightStretchFixedAspectImageView2(Context context) {
        super(context);
    }

    public ViewHeightStretchFixedAspectImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
