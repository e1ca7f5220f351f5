/*
 * Abstract base for a scrollable detail card. It holds the root FrameLayout, title, subtitle,
 * image, detail text, an included CouponListItemBinding, the ScrollView and a
 * SwipeCloseFrameLayout, all passed once by a subclass. The abstract setItem is the entry point
 * for an ItemViewModel, and mModel is where a subclass can keep it for binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.coupon3.ItemViewModel;
import jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout;
import jp.lanlebex.card.ui.widgets.ViewHeightStretchFixedAspectImageView2;

public abstract class ScrollCardBinding extends ViewDataBinding {

    public final CouponListItemBinding mInclude;
    public final TextView mDetail;
    public final ViewHeightStretchFixedAspectImageView2 mImage;
    public final TextView mSubtitle;
    public final TextView mTitle;
    public final FrameLayout mRoot;
    public final ScrollView mScroll;
    public final SwipeCloseFrameLayout mSwipeClose;

    /**
     * Protected and not final so a subclass's setItem can replace it; it starts as null.
     */
    protected ItemViewModel mModel;

    /**
     * Argument order differs from field order, and title, subtitle and detail share the TextView
     * type, so a swapped argument in a subclass would compile.
     */
    protected ScrollCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout rootView
        , TextView title
        , TextView subtitle
        , ViewHeightStretchFixedAspectImageView2 image
        , TextView detail
        , CouponListItemBinding include
        , ScrollView scroll
        , SwipeCloseFrameLayout swipeClose
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRoot = rootView;
        this.mTitle = title;
        this.mSubtitle = subtitle;
        this.mImage = image;
        this.mDetail = detail;
        this.mInclude = include;
        this.mScroll = scroll;
        this.mSwipeClose = swipeClose;
    }
    public abstract void setItem(ItemViewModel model);

}
