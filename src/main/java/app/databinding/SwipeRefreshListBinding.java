/*
 * Holds a swipe-to-refresh layout, two RecyclerViews and an optional empty view for a list
 * binding; the constructor only stores them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SwipeRefreshListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The only nullable field here, so it must be null-checked, unlike the two lists and the refresh
   * layout.
   */
  @Nullable
  public final View emptyView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView secondRecyclerView;

  protected SwipeRefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, View emptyView, SwipeRefreshLayout refreshLayout,
      RecyclerView secondRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.secondRecyclerView = secondRecyclerView;
  }
}
