/*
 * A LinearLayout with no behavior of its own; its two constructors let it be built from code or
 * inflated from layout XML.
 */
package jp.lanlebex.card.ui.recommends;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The category tabs of the recommendations. */
public class ViewRecommendCategoryTab extends LinearLayout {

    public ViewRecommendCategoryTab(Context context) {
        super(context);
    }

    public ViewRecommendCategoryTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
