/*
 * Exposes a RecyclerView and a swipe-close frame, both set once in the constructor; there are no
 * variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class SwipeListBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout swipeClose;

    /**
     * Both views are stored as passed, and the base class receives the first three arguments.
     */
    protected SwipeListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout swipeClose
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeClose = swipeClose;
    }
}
