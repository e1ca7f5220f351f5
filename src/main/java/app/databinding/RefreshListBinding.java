/*
 * Holds references to a ListView, a SwipeRefreshLayout and a TextView named emptyText, all set by
 * the constructor after ViewDataBinding setup. No variables are declared, so callers drive these
 * views directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {
    public final ListView listView;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView emptyText;

    protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ListView listView
        , SwipeRefreshLayout refreshLayout
        , TextView emptyText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
    }
}
