/*
 * Base binding holding a title string, replaced through the abstract setTitle, and two views fixed
 * at construction: rootLayout, a LinearLayout, and titleView, a TextView. The constructor takes
 * rootLayout before titleView.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractTitleBinding extends ViewDataBinding {

    // variables
    protected String title;

    // methods
    public abstract void setTitle(String title1);


    public final TextView titleView;

    public final LinearLayout rootLayout;

    protected AbstractTitleBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout rootLayout, TextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }
}
