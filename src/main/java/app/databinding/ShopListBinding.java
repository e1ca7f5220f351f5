/*
 * Abstract base that holds a shop list screen's views as public final fields: a separator, the
 * shop list, a no-shops layout, a register button and two AdjustsFontSizeToFitWidthTextView text
 * views. Subclasses find these views and pass them, with their local field count, to this
 * constructor. The constructor forwards the root and count to ViewDataBinding and stores each view
 * unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import jp.co.dorsario.exchange.AdjustsFontSizeToFitWidthTextView;
import jp.co.dorsario.exchange.ViewMeasureListView;

public abstract class ShopListBinding extends ViewDataBinding {

    // views
    public final LinearLayout switchSeparator;
    public final ViewMeasureListView shopList;
    public final LinearLayout noShopsLayout;
    public final Button registerButton;
    public final AdjustsFontSizeToFitWidthTextView recentlyUsedText;
    public final AdjustsFontSizeToFitWidthTextView shopNameText;

    protected ShopListBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout switchSeparator
        , ViewMeasureListView shopList
        , LinearLayout noShopsLayout
        , Button registerButton
        , AdjustsFontSizeToFitWidthTextView recentlyUsedText
        , AdjustsFontSizeToFitWidthTextView shopNameText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.switchSeparator = switchSeparator;
        this.shopList = shopList;
        this.noShopsLayout = noShopsLayout;
        this.registerButton = registerButton;
        this.recentlyUsedText = recentlyUsedText;
        this.shopNameText = shopNameText;
    }
}
