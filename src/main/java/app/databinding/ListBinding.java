/*
 * Base binding for a list screen with a LinearLayout root, a RecyclerView and a TextView in
 * emptyView; it holds no data variable, and the constructor takes rootLayout, emptyView, then
 * recyclerView.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public final LinearLayout rootLayout;

    public final TextView emptyView;

    protected ListBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout rootLayout, TextView emptyView, RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }
}
