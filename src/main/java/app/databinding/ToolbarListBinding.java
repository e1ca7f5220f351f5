/*
 * Pairs a nested IconRowBinding used as the toolbar with a RecyclerView. Both are set once from a
 * subclass constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ToolbarListBinding extends ViewDataBinding {

    /**
     * A binding object rather than a view, so its own views are reached through it.
     */
    @NonNull
    public final IconRowBinding toolbar;
    @NonNull
    public final RecyclerView recyclerView;

    protected ToolbarListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , IconRowBinding toolbar
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }
}
