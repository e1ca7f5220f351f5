/*
 * Holds the parts of a list layout: headerView is the nested IconRowBinding of an included row
 * layout rather than a view, and recyclerView is the list. The constructor sets both once.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListWithHeaderBinding extends ViewDataBinding {
  @NonNull
  public final IconRowBinding headerView;

  @NonNull
  public final RecyclerView recyclerView;

  protected ListWithHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconRowBinding headerView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.recyclerView = recyclerView;
  }
}
