/*
 * Holds the icon, list, title, subtitle and spacer views of the message summary list header, and
 * inflates that layout into a binding of this type. inflate delegates to inflateWithBinding, which
 * asks ViewDataBinding to inflate the header layout and casts the resulting binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import jp.lanlebex.jiriri.R;

public abstract class MessageSummaryListHeaderBinding extends androidx.databinding.ViewDataBinding {

    public final ImageView iconImage;

    public final LinearLayout listLayout;

    public final Space spacer;

    public final TextView subtitleText;

    public final TextView titleText;

    protected MessageSummaryListHeaderBinding(Object obj, View root, int i, ImageView iconImage2, LinearLayout listLayout2, TextView titleText2, TextView subtitleText2, Space spacer2) {
        super(obj, root, i);
        this.iconImage = iconImage2;
        this.listLayout = listLayout2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
        this.spacer = spacer2;
    }

    public static MessageSummaryListHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is fetched but discarded, and null is passed on as the binding
        // component.
        DataBindingUtil.getDefaultComponent();
        return inflateWithBinding(inflater, root, attachToRoot, null);
    }

    public static MessageSummaryListHeaderBinding inflateWithBinding(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot true, the inflated layout is added to root. The cast throws
        // ClassCastException if the layout's binding is of another type.
        return (MessageSummaryListHeaderBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.view_message_summary_list_header, root, attachToRoot, bindingComponent);
    }
}
