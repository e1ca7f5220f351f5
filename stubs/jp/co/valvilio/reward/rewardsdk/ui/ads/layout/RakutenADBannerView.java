/*
 * Stand-in for the reward SDK's RakutenADBannerView (the SDK is not served here): a plain placeholder
 * banner, one solid colour, 50dp high unless the layout says otherwise.
 */
package jp.co.valvilio.reward.rewardsdk.ui.ads.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RakutenADBannerView extends FrameLayout {
    public RakutenADBannerView(Context context) { this(context, null); }

    public RakutenADBannerView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public RakutenADBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
    }
}
