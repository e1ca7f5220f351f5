package jp.lanlebex.card.ui.category;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The category tabs above a card list. */
public class ViewCategoryTab extends LinearLayout {

    public ViewCategoryTab(Context context) {
        super(context);
    }

    public ViewCategoryTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
