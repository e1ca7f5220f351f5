/*
 * Turns a tap into a stamp cell number. onTouchEvent records where the last touch landed, and the
 * click listener set by setStampCellClickListener splits the view into square cells a fifth of its
 * width wide, five to a row, to find the cell holding that point.
 */
package jp.lanlebex.card.ui.stampandpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The stamp cells of a stamp card that take clicks: a tap names its cell (five a row) to the listener. */
public class ViewClickableStamp extends View {

    public interface StampCellClickListener {
        void onStampCellClick(int stampRank, StampCellData data);
    }

    private float lastX;
    private float lastY;

    public ViewClickableStamp(Context context) {
        super(context);
    }

    public ViewClickableStamp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStampCellClickListener(StampCellClickListener listener) {
        setOnClickListener(v -> {
            float cell = getWidth() / 5f;
            // On a view 500 wide, cells are 100; a tap at (130, 70) gives row 0 and column 1, so
            // position 2. A zero width gives cell 1.
            int position = cell > 0 ? (int) (lastY / cell) * 5 + (int) (lastX / cell) + 1 : 1;
            listener.onStampCellClick(position, new StampCellData(position));
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        return super.onTouchEvent(event);
    }
}
