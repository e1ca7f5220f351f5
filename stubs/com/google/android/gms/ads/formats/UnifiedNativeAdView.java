/*
 * Stand-in for Google Mobile Ads' older UnifiedNativeAdView (play-services-ads is not served here): a
 * plain frame for a native ad's views.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context) { super(context); }
    public UnifiedNativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }
}
