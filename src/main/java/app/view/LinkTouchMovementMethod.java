/*
 * Replaces LinkMovementMethod's touch handling with one that reacts only to down and up. A down
 * over a link selects the link's span as a pressed mark, and an up over a link clicks it and
 * clears the selection. Every other case either clears the selection or passes, and returns false
 * so that other handlers receive the event.
 */
package app.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Handles touches on the links of a text only: a tap on a link marks it while pressed and opens it
 * when let go; a touch elsewhere is left to the views around, and the text itself does not scroll.
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {

    private static LinkTouchMovementMethod instance;

    /**
     * One shared instance serves every TextView, since the method keeps no per-view state.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTouchMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        // A cancelled gesture drops the pressed mark without clicking.
        if (action == MotionEvent.ACTION_CANCEL) {
            Selection.removeSelection(buffer);
            return false;
        }
        // Move and other actions return false without touching the selection, so the mark stays
        // until the next down, up or cancel.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return false;
        }
        ClickableSpan link = linkAt(widget, buffer, event);
        if (link == null) {
            Selection.removeSelection(buffer);
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            link.onClick(widget);
            Selection.removeSelection(buffer);
        } else {
            Selection.setSelection(buffer, buffer.getSpanStart(link), buffer.getSpanEnd(link));
        }
        return true;
    }

    private static ClickableSpan linkAt(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Touch coordinates are moved into layout coordinates by removing the padding and adding
        // the scroll offset.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // getOffsetForHorizontal snaps to the nearest character, so a tap in the blank space past
        // the end of a short line would otherwise hit that line's last character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        // Where links overlap, the first span returned is used.
        return links.length == 0 ? null : links[0];
    }
}
