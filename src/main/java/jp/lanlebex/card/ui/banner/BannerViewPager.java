/*
 * A ViewPager with no behaviour of its own: both constructors hand straight to ViewPager, so
 * layouts can inflate it by name.
 */
package jp.lanlebex.card.ui.banner;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

/** The pager of the home banners. */
public class BannerViewPager extends ViewPager {

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
