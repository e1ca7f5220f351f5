/*
 * Abstract base holding an icon view and the nested binding of a message list layout, both stored
 * once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

public abstract class ToolbarItemBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final MessageListBinding messageList;
    public final ImageView icon;

    protected ToolbarItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MessageListBinding messageList
        , ImageView icon
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageList = messageList;
        this.icon = icon;
    }
}
