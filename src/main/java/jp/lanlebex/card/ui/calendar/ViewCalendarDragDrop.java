/*
 * Overlays a dragged card on top of its children and reports which calendar day it is dropped on.
 * startDrag arms the drag: it stores the FragMonthlyCalendar, shows a semi-transparent blank card
 * centred on the start point, starts a thumbnail fetch and fills the name label. While dragging is
 * true, onInterceptTouchEvent takes every touch away from the children. onTouchEvent then moves
 * the card with the finger, and dispatchDraw paints the card and its label after the children. On
 * ACTION_UP the calendar is asked which DayInfo lies under the last touch point, and a non-null
 * result is passed to the CardDropListener with the card's id.
 */
package jp.lanlebex.card.ui.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Calendar;

import app.logging.Logger;
import jp.lanlebex.card.db.CardDatabase2;
import jp.lanlebex.card.fetcher.BitmapFetcherManager;
import jp.lanlebex.card.image.BitmapCacheManager;
import jp.lanlebex.card.image.ImageLoader;
import jp.lanlebex.card.image.ImageLoader.FetchCallback;
import jp.lanlebex.card.image.ImageLoader.FetchResponse;
import jp.lanlebex.card.image.ImageLoader.FetchResult;
import jp.lanlebex.card.image.ImageLoader.ImageType;
import jp.lanlebex.card.sdk.data.CardId;
import jp.lanlebex.card.sdk.data.CardMasterId;
import jp.lanlebex.jiriri.R;

public class ViewCalendarDragDrop extends FrameLayout implements BitmapFetcherManager.BitmapConsumer {

    /**
     * Receives the dragged card's id and the year, month and day copied from the DayInfo found
     * under the drop point.
     */
    public interface CardDropListener {
        public void onCardDropped(CardId cardId, int year, int month, int day);
    }

    /**
     * Gates three things at once: stealing touches in onInterceptTouchEvent, handling them in
     * onTouchEvent, and painting the overlay in dispatchDraw.
     */
    private boolean dragging;
    private Rect dragBounds;
    /**
     * Last known finger position. ACTION_UP uses it instead of the up event's own coordinates.
     */
    private float touchX;
    private float touchY;
    private Drawable dragDrawable;
    private Paint shadowPaint;
    private int dragWidth;
    private int dragHeight;

    private BitmapFetcherManager fetcherManager;

    private DynamicLayout nameLayout;
    /**
     * Backing text of nameLayout. Editing it in place reflows the layout, so startDrag never has
     * to build a new one.
     */
    private SpannableStringBuilder nameText = new SpannableStringBuilder();
    private CardDropListener listener;
    private CardId cardId;
    /**
     * Set by startDrag and read on every move and release, so touch handling depends on a
     * startDrag with a non-null calendar having run first.
     */
    private FragMonthlyCalendar calendar;

    public ViewCalendarDragDrop(Context context) {
        super(context);
        init();
    }

    public ViewCalendarDragDrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewCalendarDragDrop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Calendar.getInstance();

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(20f);
        textPaint.setTypeface(Typeface.SERIF);
        // The layout wraps and centres the name within a fixed width from resources, and stays
        // bound to nameText for its whole life.
        nameLayout = new DynamicLayout(nameText, textPaint, getResources().getDimensionPixelSize(R.dimen.cal_shop_name_width_in_drag), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);

        shadowPaint = new Paint();
        shadowPaint.setColor(Color.BLACK);
        // An alpha of 100 out of 255 makes the black rounded box behind the name translucent.
        shadowPaint.setAlpha(100);
    }

    public void setListener(CardDropListener l) {
        listener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragging) {
            int action = event.getAction();
            // Masking off the pointer-index bits lets multi-touch variants compare equal to the
            // base action codes.
            switch( action & MotionEvent.ACTION_MASK ) {
            case MotionEvent.ACTION_MOVE:
                Logger.debug("drag-Action Move");
                touchX = event.getX();
                touchY = event.getY();
                // Keeps the card centred on the finger, with integer halves. For example, a touch
                // at (200,300) with a 100x160 card gives bounds (150,220,250,380).
                dragBounds.set((int)(touchX - dragWidth/2), (int)(touchY - dragHeight/2), (int)(touchX + dragWidth/2), (int)(touchY + dragHeight/2));
                dragDrawable.setBounds(dragBounds);
                // The DayInfo returned here is discarded; the drop lookup is repeated on
                // ACTION_UP.
                calendar.findDayAt(touchX, touchY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                // The position comes from the last MOVE, or from startDrag if the finger never
                // moved.
                DayInfo i = calendar.findDayAt(touchX, touchY);
                // The selection is cleared before the listener runs, whether or not a day was hit.
                calendar.clearSelection();
                // A null means no day lies under the point, and the drop ends without a callback.
                if( i != null )
                    listener.onCardDropped(cardId, i.year, i.month, i.day);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                calendar.clearSelection();
                invalidate();
                break;
            // A fresh DOWN while dragging ends the drag without reporting any drop.
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                calendar.clearSelection();
                invalidate();
                break;
            }
        }
        // dragging is re-read because the cases above may have just cleared it. The event that
        // ends a drag is then handed to the FrameLayout handling.
        if (dragging) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so that the card and label appear above the calendar.
        super.dispatchDraw(canvas);
        if (dragging) {
            dragDrawable.draw(canvas);
            int w = nameLayout.getWidth();
            int h = nameLayout.getHeight();
            Rect bounds = dragDrawable.getBounds();
            canvas.save();
            // Centres the label box on the card, resting just above its top edge. For example,
            // left 150, dragWidth 100 and a 120-wide layout give x = 150+50-60 = 140. A top of 220
            // with a 30-high layout gives y = 190.
            canvas.translate(bounds.left + dragWidth/2 - w/2, bounds.top - h);
            // The translucent box covers the full layout width from resources, not just the width
            // of the text.
            canvas.drawRoundRect(new RectF(0, 0, w, h), 5, 5, shadowPaint);
            nameLayout.draw(canvas);
            // Undoes the translate, so later drawing on this canvas uses view coordinates again.
            canvas.restore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragging) {
            Logger.debug("intercept dragging");
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A null cal is ignored and no drag starts. The blank card is drawn until the thumbnail fetch succeeds and setBitmap replaces it.
     */
    public void startDrag(FragMonthlyCalendar cal, CardId cardId, String url, int startX, int startY, int width, int height) {
        if (cal == null)
            return;

        dragging = true;
        calendar = cal;

        BitmapCacheManager.getInstance(getContext());
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.blank_card);

        ImageView iv = new ImageView(getContext());
        // This captured reference is compared with the current cardId field once the fetch
        // completes.
        final CardId fetchCardId = cardId;
        ImageLoader.getInstance(getContext()).load(iv, null, url, ImageType.TYPE_CARD_THUMB, false, new FetchCallback() {
            @Override
            public void onImageFetchDone(FetchResult result, FetchResponse resp) {
                // Reference comparison: the bitmap is applied only if the field still holds the
                // same CardId object. A late result from an earlier drag therefore cannot replace
                // the current card.
                if( result == ImageLoader.FetchResult.RESULT_OK && fetchCardId == ViewCalendarDragDrop.this.cardId ) setBitmap(resp.getBitmap());
            }
        });

        // Clearing the shared builder resets the label. A null name leaves an empty label.
        nameText.clear();
        String name = CardDatabase2.getCardName(getContext(), cardId);
        nameText.append(name != null ? name : "");

        this.cardId = cardId;

        dragWidth = width;
        dragHeight = height;
        // Uses the same centring as ACTION_MOVE, so the card sits under the start point before any
        // movement.
        dragBounds = new Rect(startX - dragWidth/2, startY - dragHeight/2, startX + dragWidth/2, startY + dragHeight/2);
        dragDrawable = new BitmapDrawable(getResources(), bmp);
        dragDrawable.setBounds(dragBounds);
        // An alpha of 200 out of 255 lets the calendar show faintly through the dragged card.
        dragDrawable.setAlpha(200);
        // Seeding the touch position means a release with no MOVE still drops at the start point.
        touchX = startX;
        touchY = startY;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // A new drawable replaces the blank one, so the alpha has to be set again on it.
        dragDrawable = new BitmapDrawable(getResources(), bitmap);
        dragDrawable.setAlpha(200);
        // dragBounds is null until the first startDrag. A bitmap delivered earlier keeps default
        // bounds.
        if (dragBounds != null)
            dragDrawable.setBounds(dragBounds);
        // Triggers dispatchDraw so the fetched thumbnail appears at once.
        invalidate();
    }

    @Override
    public BitmapFetcherManager getBitmapFetcherManager() {
        return fetcherManager;
    }

}
