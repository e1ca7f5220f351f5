/*
 * Lets the user reorder children by dragging. A long press marks a child as dragged and dims it.
 * After that, onInterceptTouchEvent takes the gesture from the children, and onTouchEvent moves
 * the child one place each time the finger passes a neighbour's midpoint, scrolling the given
 * scroll view near its edges. Lifting or cancelling the touch ends the drag.
 */
package jp.lanlebex.card.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal row whose children can be put in another order: a long press picks a child up, a
 * drag moves it past its neighbours, scrolling the enclosing scroll view near its edges.
 */
public class HorizontalDraggableLinearLayout extends LinearLayout {

    private HorizontalScrollView scrollView;
    private View dragged;
    private float lastX;

    public HorizontalDraggableLinearLayout(Context context) {
        super(context);
    }

    public HorizontalDraggableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalScrollView(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnLongClickListener(v -> {
            dragged = v;
            v.setAlpha(0.6f);
            // Stops the enclosing scroll view from taking the drag as a scroll.
            if (scrollView != null) scrollView.requestDisallowInterceptTouchEvent(true);
            return true;
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        lastX = ev.getX();
        return dragged != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragged == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                int index = indexOfChild(dragged);
                // The child moves right only when the finger is going right and is past the next
                // child's midpoint. With that child at left 200 and width 100, x must exceed 250.
                if (x > lastX && index < getChildCount() - 1 && x > getChildAt(index + 1).getLeft() + getChildAt(index + 1).getWidth() / 2f) {
                    moveTo(index + 1);
                } else if (x < lastX && index > 0 && x < getChildAt(index - 1).getLeft() + getChildAt(index - 1).getWidth() / 2f) {
                    moveTo(index - 1);
                }
                if (scrollView != null) {
                    // Subtracting the scroll offset gives the finger's place in the visible width.
                    // On a view 800 wide the edge zone is 100px at each side.
                    int visibleX = (int) x - scrollView.getScrollX();
                    int edge = scrollView.getWidth() / 8;
                    if (visibleX < edge) scrollView.smoothScrollBy(-edge, 0);
                    else if (visibleX > scrollView.getWidth() - edge) scrollView.smoothScrollBy(edge, 0);
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged.setAlpha(1f);
                dragged = null;
                if (scrollView != null) scrollView.requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return true;
    }

    private void moveTo(int index) {
        View v = dragged;
        // removeViewInLayout does not request a layout, so only addView lays the row out, with the
        // child in its new place.
        removeViewInLayout(v);
        addView(v, index);
        dragged = v;
    }
}
