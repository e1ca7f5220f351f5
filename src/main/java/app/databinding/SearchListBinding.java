/*
 * Holds the views of a searchable list layout: an image, the list, a search field, its refresh
 * container, a spacer and a divider. All are final references set once from the views a subclass
 * constructor passes in, stored in parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SearchListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final Space space;
    /**
     * Typed as a plain View, so the layout may use any view type for the divider.
     */
    @NonNull
    public final View divider;

    protected SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView image
        , RecyclerView recyclerView
        , SearchView searchView
        , SwipeRefreshLayout refreshLayout
        , Space space
        , View divider
    ) {
        // The local field count is passed to ViewDataBinding for sizing its observed-field table.
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.refreshLayout = refreshLayout;
        this.space = space;
        this.divider = divider;
    }
}
