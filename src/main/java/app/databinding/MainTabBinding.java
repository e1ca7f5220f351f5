/*
 * Abstract base for the main tab screen's binding: it holds public final references to the header,
 * swipeable card, floating card, action buttons, pager, footer, tabs and an included
 * ContentBaseBinding. A subclass supplies all of them once through the constructor. This class
 * only stores the references and hands the component, root and local field count to
 * ViewDataBinding. Because the fields are final, whatever a subclass passes, null included, stays
 * for the binding's lifetime.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import jp.lanlebex.card.ui.floatingcard.ViewFloatingCard;
import jp.lanlebex.card.ui.widgets.CardSwipeFrameLayout;

public abstract class MainTabBinding extends ViewDataBinding {

    public final ViewFloatingCard mFloatingCard;
    public final FloatingActionButton mFab;
    public final ImageView mFabIcon;
    public final CoordinatorLayout mCoordinator;
    public final ExtendedFloatingActionButton mExtendedFab;
    public final ImageView mFooterIcon;
    public final LinearLayout mFooter;
    public final ImageView mIcon;
    /**
     * Holds the binding of an included layout, not a view; the views inside it are reached through
     * that binding.
     */
    public final ContentBaseBinding mIncludedBinding;
    public final ViewPager2 mPager;
    public final ImageView mPagerIcon;
    public final TextView mPagerTitle;
    public final FrameLayout mRoot;
    public final TabLayout mTabs;
    public final LinearLayout mHeader;
    public final CardSwipeFrameLayout mSwipeCard;
    public final TextView mTitle;

    /**
     * Parameters come in layout order, which differs from the field declaration order, so a
     * subclass must follow this list exactly. Two LinearLayouts, two TextViews and four ImageViews
     * share types, so a swapped argument would still compile.
     */
    protected MainTabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout root
        , LinearLayout header
        , CardSwipeFrameLayout swipeCard
        , TextView title
        , ImageView icon
        , ViewFloatingCard floatingCard
        , FloatingActionButton fab
        , ImageView fabIcon
        , ExtendedFloatingActionButton extendedFab
        , ViewPager2 pager
        , ImageView pagerIcon
        , TextView pagerTitle
        , LinearLayout footer
        , ImageView footerIcon
        , CoordinatorLayout coordinator
        , TabLayout tabs
        , ContentBaseBinding includedBinding
    ) {
        // The local field count tells ViewDataBinding how many observable fields a subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.mRoot = root;
        this.mHeader = header;
        this.mSwipeCard = swipeCard;
        this.mTitle = title;
        this.mIcon = icon;
        this.mFloatingCard = floatingCard;
        this.mFab = fab;
        this.mFabIcon = fabIcon;
        this.mExtendedFab = extendedFab;
        this.mPager = pager;
        this.mPagerIcon = pagerIcon;
        this.mPagerTitle = pagerTitle;
        this.mFooter = footer;
        this.mFooterIcon = footerIcon;
        this.mCoordinator = coordinator;
        this.mTabs = tabs;
        this.mIncludedBinding = includedBinding;
    }
}
