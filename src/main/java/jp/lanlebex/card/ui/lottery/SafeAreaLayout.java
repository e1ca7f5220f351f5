/*
 * Centres every visible child in the layout and sizes it to a 9:16 portrait box chosen from the
 * layout's own aspect ratio. onMeasure picks the box and measures each child to it exactly, except
 * children tagged "verticalFill". onLayout then uses those measured sizes, so it depends on a
 * measure pass having run first.
 */
package jp.lanlebex.card.ui.lottery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SafeAreaLayout extends ViewGroup {

    /**
     * These ratios are used as 1 - 2 × ratio: 0.8 of the width in the tallest case and 0.7 of the
     * height in the widest case.
     */
    final float horizontalMarginRatio = 0.1f;
    final float verticalMarginRatio = 0.15f;

    public SafeAreaLayout(Context context) {
        super(context);
    }

    public SafeAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeAreaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int widthAll = getMeasuredWidth();
        int heightAll = getMeasuredHeight();

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() != GONE) {
                final int width = child.getMeasuredWidth();
                final int height = child.getMeasuredHeight();

                // This offset is negative when the child is larger than the layout, so any
                // overflow is split evenly. For example, a 1125 px child in 900 px gives -112.
                final int superLeft = (widthAll - width) / 2;
                final int superTop = (heightAll - height) / 2;

                child.layout(superLeft, superTop, superLeft + width, superTop + height);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 親Viewが計算したサイズの、superViewが占める幅のサイズ
        int widthAll = MeasureSpec.getSize(widthMeasureSpec);
        // 親Viewが計算したサイズの、superViewが占める高さのサイズ
        int heightAll = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

        // 子Viewを9:16の比率で測定するための最大サイズ
        float maxWidth = 0;
        float maxHeight = 0;

        final float r_widthAll = widthAll;
        final float r_heightAll = heightAll;

        final double wlRate = (double) r_widthAll / r_heightAll;

        // The branches go by width/height ratio. For example, 1080×1920 has a ratio of 0.5625,
        // which equals 9/16, so the second branch gives 1080×1920. A 1080×1080 view takes the last
        // branch: height 1080/0.7 ≈ 1542 and width ≈ 867.
        if(wlRate <= 0.45f) {
            //longest
            maxWidth = r_widthAll / (1f - horizontalMarginRatio * 2f);
            // Here the box is wider than the view: 900×2100 gives 900/0.8 = 1125 by 2000.
            maxHeight = maxWidth / 9f * 16f;

        } else if(wlRate <= (9f/16f)) {
            //longer
            maxWidth = r_heightAll / 16f * 9f;
            maxHeight = r_heightAll;

        } else if(wlRate <= (9f/16f) / (1f - verticalMarginRatio * 2f)) {
            //幅いっぱい
            maxWidth = r_widthAll;
            maxHeight = r_widthAll / 9f * 16f;

        } else {
            //優先垂直 70%
            maxHeight = r_heightAll / (1f - verticalMarginRatio * 2f);
            maxWidth = maxHeight / 16f * 9f;
        }

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            // Tagged children keep the box width, capped at the layout width, and take the
            // layout's full height.
            if("verticalFill".equals(v.getTag())){
                v.measure(
                        MeasureSpec.makeMeasureSpec((int) Math.min(maxWidth, r_widthAll), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int) heightAll, MeasureSpec.EXACTLY));
                continue;
            }
            v.measure(
                    MeasureSpec.makeMeasureSpec((int) maxWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) maxHeight, MeasureSpec.EXACTLY));
        }
    }
}
