package jp.lanlebex.card.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/** An image whose bounds follow the image up to a fixed height. */
public class MaxHeightFixedAdjustViewBoundsImageView extends AppCompatImageView {

    public MaxHeightFixedAdjustViewBoundsImageView(Context context) {
        super(context);
    }

    public MaxHeightFixedAdjustViewBoundsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
