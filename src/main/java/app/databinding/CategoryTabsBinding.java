/*
 * Abstract base holding the views of a screen with a toolbar title, a tab strip, an empty-state
 * text and a recycler list, plus the binding of a nested search tab layout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.lanlebex.card.ui.category.ViewCategoryTab;

public abstract class CategoryTabsBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final LinearLayout rootLayout;
    public final RelativeLayout toolbarLayout;
    public final TextView titleText;
    public final ViewCategoryTab categoryTabs;
    public final TextView emptyText;
    /**
     * A binding object rather than a view; the nested layout's own views are reached through it.
     */
    public final HomeSearchTabBinding searchTab;
    public final RecyclerView categoryList;

    /**
     * Stores each argument in its final field; the subclass decides which mapped view feeds each
     * one.
     */
    protected CategoryTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , RelativeLayout toolbarLayout
        , TextView titleText
        , ViewCategoryTab categoryTabs
        , TextView emptyText
        , HomeSearchTabBinding searchTab
        , RecyclerView categoryList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.toolbarLayout = toolbarLayout;
        this.titleText = titleText;
        this.categoryTabs = categoryTabs;
        this.emptyText = emptyText;
        this.searchTab = searchTab;
        this.categoryList = categoryList;
    }
}
