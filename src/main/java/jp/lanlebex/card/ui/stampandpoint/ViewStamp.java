/*
 * Draws a grid of stamp circles. setData takes the grid size, the colour and the stamps on the
 * current sheet from an Order, and setCouponPoints names the 1-based cells that get an outer ring.
 * onMeasure makes the view as tall as its rows of square cells, and onDraw fills the first stamps
 * cells and strokes the rest.
 */
package jp.lanlebex.card.ui.stampandpoint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import app.model.Order;

/** The stamps of a stamp card: one circle a cell, filled up to the card's stamps; a cell that issues a coupon is ringed twice. */
public class ViewStamp extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int columns = 5;
    private int rows = 2;
    private int stamps;
    private int color;
    private ArrayList<Integer> couponPoints = new ArrayList<>();

    public ViewStamp(Context context) {
        super(context);
    }

    public ViewStamp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(Order stamp, int color, ImageView cellIcon, ImageView cellBackground) {
        columns = stamp.stampColumns != null && stamp.stampColumns > 0 ? stamp.stampColumns : 5;
        rows = stamp.stampRows != null && stamp.stampRows > 0 ? stamp.stampRows : 2;
        int sum = stamp.stampSum == null ? 0 : stamp.stampSum;
        // Counts the stamps on the current sheet of columns * rows cells. With 10 cells, 23 gives
        // 3, 20 gives a full sheet of 10 rather than 0, and 0 gives 0.
        stamps = sum > 0 && sum % (columns * rows) == 0 ? columns * rows : sum % (columns * rows);
        this.color = color;
        // A new column or row count changes the height, so a layout pass is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setCouponPoints(ArrayList<Integer> points) {
        couponPoints = points;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division comes first. A width of 500 with 5 columns and 2 rows gives 100 * 2 =
        // 200.
        setMeasuredDimension(width, width / columns * rows);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) columns;
        paint.setColor(color);
        paint.setStrokeWidth(cell / 20);
        for (int i = 0; i < columns * rows; i++) {
            float cx = cell * (i % columns + 0.5f);
            float cy = cell * (i / columns + 0.5f);
            paint.setStyle(i < stamps ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, cell * 0.35f, paint);
            // couponPoints holds 1-based cell numbers, so cell index i is looked up as i + 1.
            if (couponPoints.contains(i + 1)) {
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, cell * 0.45f, paint);
            }
        }
    }
}
