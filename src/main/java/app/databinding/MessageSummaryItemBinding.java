/*
 * Abstract binding for a message summary list item whose content sits in a nested base card
 * binding fed through setMessageItem; the inflate methods create it from
 * view_message_summary_listitem.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.coupon3.MessageCard;
import jp.lanlebex.jiriri.R;

public abstract class MessageSummaryItemBinding extends androidx.databinding.ViewDataBinding {

    protected MessageCard mMessageItem;
    // views
    public final BaseCardBinding baseCard;

    protected MessageSummaryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        /* 0 */ , BaseCardBinding baseCard
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.baseCard = baseCard;
    }
    public abstract void setMessageItem(app.coupon3.MessageCard messageItem);

    public static MessageSummaryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    /**
     * Inflates the layout with the given component; the cast throws ClassCastException if that
     * layout binds to another type.
     */
    public static MessageSummaryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        return (MessageSummaryItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.view_message_summary_listitem, root, attachToRoot, _bindingComponent);
    }
}
