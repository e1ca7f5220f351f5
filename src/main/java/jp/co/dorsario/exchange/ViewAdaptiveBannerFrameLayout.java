package jp.co.dorsario.exchange;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame an adaptive banner ad is placed in. */
public class ViewAdaptiveBannerFrameLayout extends FrameLayout {

    public ViewAdaptiveBannerFrameLayout(Context context) {
        super(context);
    }

    public ViewAdaptiveBannerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
