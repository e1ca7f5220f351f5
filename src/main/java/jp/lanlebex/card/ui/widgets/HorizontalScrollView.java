/*
 * Estimates scroll speed from successive onScrollChanged calls and reports it through
 * getAnimationVelocity.
 */
package jp.lanlebex.card.ui.widgets;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

/** A horizontal scroll view that tells how fast it is scrolling (pixels per second). */
public class HorizontalScrollView extends android.widget.HorizontalScrollView {

    private long lastTime;
    private float velocity;

    public HorizontalScrollView(Context context) {
        super(context);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        long now = SystemClock.uptimeMillis();
        long dt = now - lastTime;
        // Only gaps under 100 ms count. For example, 30px in 15 ms gives 2000 px/s, while a longer
        // gap gives 0.
        velocity = dt > 0 && dt < 100 ? Math.abs(l - oldl) * 1000f / dt : 0;
        lastTime = now;
    }

    public float getAnimationVelocity() {
        // Reads 0 once 100 ms pass without a scroll, so a stopped view does not report an old
        // speed.
        return SystemClock.uptimeMillis() - lastTime < 100 ? velocity : 0;
    }
}
