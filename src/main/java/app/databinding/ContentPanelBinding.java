/*
 * Abstract base that binds a header layout and a title text to a ListContent value given through
 * setContent.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import model.ListContent;

public abstract class ContentPanelBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Storage for the content value; this class never assigns it.
     */
    protected ListContent mContent;
    // views
    public final SimpleTextBindingBase header;
    public final TextView titleText;

    protected ContentPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SimpleTextBindingBase header
        , TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.titleText = titleText;
    }
    public abstract void setContent(ListContent content);
}
