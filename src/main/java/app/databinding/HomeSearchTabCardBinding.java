/*
 * Declares the view references for a search-tab card: a root frame, a content layout, a title,
 * subtitle and badge, an icon and a LayoutHomeSearchTabCardItem. It also declares a
 * SearchTabViewModel that a concrete subclass receives through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.coupon3.SearchTabViewModel;
import jp.lanlebex.card.ui.home.searchtab.LayoutHomeSearchTabCardItem;

abstract public class HomeSearchTabCardBinding extends ViewDataBinding {

    public final FrameLayout cardRoot;
    public final ConstraintLayout contentLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView badgeText;
    public final ImageView iconImage;
    public final LayoutHomeSearchTabCardItem cardItem;

    /**
     * Protected so a subclass can read it while binding. It is not assigned here, so it stays null
     * until setViewModel stores a value.
     */
    protected SearchTabViewModel viewModel;

    /**
     * Each field is final and assigned only here, in the constructor's argument order, which
     * differs from the declaration order.
     */
    protected HomeSearchTabCardBinding(Object _bindingComponent, View _root,
                                       int _localFieldCount, FrameLayout cardRoot, TextView titleText,
                                       ImageView iconImage, ConstraintLayout contentLayout, TextView subtitleText,
                                       TextView badgeText,
                                       LayoutHomeSearchTabCardItem cardItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardRoot = cardRoot;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.badgeText = badgeText;
        this.cardItem = cardItem;
    }

    public abstract void setViewModel(SearchTabViewModel viewModel);
}
