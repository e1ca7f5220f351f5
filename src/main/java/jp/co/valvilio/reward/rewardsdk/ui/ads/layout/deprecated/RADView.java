package jp.co.valvilio.reward.rewardsdk.ui.ads.layout.deprecated;

import widget.BaseView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RADView extends BaseView {

    public RADView(Context context) {
        super(context);
    }

    public RADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * show or Hide this view. Internally, this call will change this View's enabled state
     * and its visibility (visible / invisible)
     *
     * @param isShow
     */
    public void setShow(boolean isShow) {
        // INVISIBLE keeps the view's layout space, so hiding it does not shift its siblings.
        setEnabled(isShow);
        setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * get show status.
     */
    public boolean isShow() {
        // Reports true only when both enabled and VISIBLE, so a visible but disabled view counts
        // as hidden.
        return isEnabled() && getVisibility() == View.VISIBLE;
    }
}
