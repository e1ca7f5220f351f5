/*
 * Exposes the views of a list screen under a FrameLayout container: a toolbar, a swipe-to-refresh
 * wrapper around a RecyclerView, a swipe-close frame, a divider and an empty-state layout. It
 * declares no variables; a subclass maps the inflated views and passes them to the constructor,
 * which stores them in final fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ListScreenBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.LinearLayout emptyView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout swipeClose;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout container
        , android.view.View divider
        , android.widget.LinearLayout emptyView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout swipeClose
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.divider = divider;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.swipeClose = swipeClose;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }
}
