/*
 * Base binding that exposes a ViewMessageSummaryList as messageList alongside a RecyclerView and
 * an emptyView TextView, all final fields set once by the constructor in the order messageList,
 * emptyView, recyclerView; it declares no data variable.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.lanlebex.card.ui.message.ViewMessageSummaryList;

public abstract class MessageListBinding extends ViewDataBinding {

    public final ViewMessageSummaryList messageList;

    public final RecyclerView recyclerView;

    public final TextView emptyView;

    protected MessageListBinding(Object bindingComponent, View root, int localFieldCount
            , ViewMessageSummaryList messageList, TextView emptyView, RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.messageList = messageList;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }
}
