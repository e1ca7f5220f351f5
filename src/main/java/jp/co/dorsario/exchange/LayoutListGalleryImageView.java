/*
 * Adds nothing to FrameLayout but its two constructors, one for creation in code and one for
 * inflation from layout XML with attributes.
 */
package jp.co.dorsario.exchange;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A gallery image cell of a list. */
public class LayoutListGalleryImageView extends FrameLayout {

    public LayoutListGalleryImageView(Context context) {
        super(context);
    }

    public LayoutListGalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
