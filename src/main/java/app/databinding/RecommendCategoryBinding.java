/*
 * Holds references to a recommendation category layout: a root RelativeLayout, a title, a category
 * tab widget, a nested card binding and a RecyclerView. The constructor assigns each of them once,
 * and the class declares no variables to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.lanlebex.card.ui.recommends.ViewRecommendCategoryTab;

public abstract class RecommendCategoryBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final TextView titleText;
    public final ViewRecommendCategoryTab categoryTab;
    /**
     * cardContainer is the binding of an included layout, not a view, so its views are reached
     * through its own fields.
     */
    public final HomeSearchTabCardBinding cardContainer;
    public final RecyclerView recommendList;

    protected RecommendCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rootLayout
        , TextView titleText
        , ViewRecommendCategoryTab categoryTab
        , HomeSearchTabCardBinding cardContainer
        , RecyclerView recommendList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.categoryTab = categoryTab;
        this.cardContainer = cardContainer;
        this.recommendList = recommendList;
    }
}
