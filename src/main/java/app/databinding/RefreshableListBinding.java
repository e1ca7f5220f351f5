/*
 * Exposes a RecyclerView inside a SwipeRefreshLayout, an empty-state view and a second
 * RecyclerView, each stored once by the constructor; no variables are declared.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class RefreshableListBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final android.view.View emptyView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView secondaryList;

    /**
     * The base class receives _localFieldCount, and the four views are kept exactly as passed,
     * without checks.
     */
    protected RefreshableListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView list
        , android.view.View emptyView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , androidx.recyclerview.widget.RecyclerView secondaryList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.emptyView = emptyView;
        this.swipeRefresh = swipeRefresh;
        this.secondaryList = secondaryList;
    }
}
