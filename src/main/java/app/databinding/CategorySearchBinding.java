/*
 * Holds final references to the views of a search screen: a category tab, a header text and its
 * container, an action button, an empty-state text, a result list and a SearchView in its
 * container. A concrete binding subclass supplies these after mapping the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.lanlebex.card.ui.category.ViewCategoryTab;

abstract public class CategorySearchBinding extends ViewDataBinding {

    public final ViewCategoryTab categoryTab;
    public final Button actionButton;
    public final TextView emptyText;
    public final TextView headerText;
    public final LinearLayout headerContainer;
    public final RecyclerView resultList;
    public final LinearLayout searchContainer;
    public final SearchView searchView;

    /**
     * Parameters arrive in a different order from the field declarations (header text before the
     * action button, empty text after the header container), so a subclass must pass views by this
     * signature. _localFieldCount goes to ViewDataBinding and sets how many observed fields a
     * subclass may register.
     */
    protected CategorySearchBinding(Object _bindingComponent, View _root,
                                    int _localFieldCount, ViewCategoryTab categoryTab, TextView headerText,
                                    Button actionButton, LinearLayout headerContainer, TextView emptyText,
                                    RecyclerView resultList, LinearLayout searchContainer, SearchView searchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryTab = categoryTab;
        this.headerText = headerText;
        this.actionButton = actionButton;
        this.headerContainer = headerContainer;
        this.emptyText = emptyText;
        this.resultList = resultList;
        this.searchContainer = searchContainer;
        this.searchView = searchView;
    }
}
