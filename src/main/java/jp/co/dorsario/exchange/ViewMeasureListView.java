/*
 * Adds nothing to ListView but its two constructors, one for creation in code and one for
 * inflation from layout XML with attributes.
 */
package jp.co.dorsario.exchange;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list inside a measured page. */
public class ViewMeasureListView extends ListView {

    public ViewMeasureListView(Context context) {
        super(context);
    }

    public ViewMeasureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
