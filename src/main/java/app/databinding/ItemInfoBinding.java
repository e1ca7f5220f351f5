/*
 * Holds references to four views of an item layout, plus the SurveyItem it shows, kept in
 * mItemViewModel. The constructor fixes the views once after ViewDataBinding setup.
 * setItemViewModel is abstract, so the concrete binding decides how the item is stored and bound
 * to those views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemInfoBinding extends ViewDataBinding {
    protected app.coupon3.SurveyItem mItemViewModel;
    public final android.widget.FrameLayout containerLayout;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.LinearLayout detailLayout;

    protected ItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout containerLayout
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.LinearLayout detailLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailLayout = detailLayout;
    }

    public abstract void setItemViewModel(app.coupon3.SurveyItem itemViewModel);
}
