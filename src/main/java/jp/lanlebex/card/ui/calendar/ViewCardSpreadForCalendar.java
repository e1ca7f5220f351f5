/*
 * Draws a horizontal strip of card thumbnails, one per CardEntry, inside a HorizontalScrollView
 * parent, and reports an upward drag on a card to a CardDragListener. setData stores the list,
 * resets the per-position thumbnail cache and requests layout. onMeasure then derives cardWidth
 * from the height and widens the view to fit every card. onDraw covers only the positions in the
 * clip rectangle, calling loadBitmap for each. loadBitmap hands back the current bitmap at once
 * and posts a lookup; the lookup later calls setCardBitmap and postInvalidate. Every access to
 * bitmapCache in these methods synchronizes on the cache object.
 */
package jp.lanlebex.card.ui.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.List;

import app.logging.Logger;
import jp.lanlebex.card.image.BitmapCacheManager;
import imageloader.CachedBitmap;
import jp.lanlebex.card.image.ImageLoader;
import jp.lanlebex.card.image.ImageLoader.FetchCallback;
import jp.lanlebex.card.image.ImageLoader.FetchResponse;
import jp.lanlebex.card.image.ImageLoader.FetchResult;
import jp.lanlebex.card.image.ImageLoader.ImageType;
import jp.lanlebex.card.image.UiHandlers;
import jp.lanlebex.card.model.CardEntry;
import jp.lanlebex.card.model.CardEntryUtil;
import jp.lanlebex.card.sdk.data.CardId;
import jp.lanlebex.card.ui.widgets.HorizontalScrollView;
import jp.lanlebex.jiriri.R;

public class ViewCardSpreadForCalendar extends View {

    public interface CardDragListener {
        public void onCardDragStart(CardId cardId, String url, float x, float y, int width, int height);
    }

    /**
     * Holds CardThumbnail objects keyed by position. It starts with 10 and setData calls resize
     * with twice the card count.
     */
    private final BitmapLruMap<Integer, CardThumbnail> bitmapCache = new BitmapLruMap<Integer, CardThumbnail>(10);
    private Bitmap blankBitmap;
    Paint borderPaint;
    Paint fillPaint;
    Paint bitmapPaint;
    Paint sharpPaint;
    TextPaint labelPaint;
    private List<CardEntry> cards;
    private int cardWidth;

    private float smoothVelocityThreshold;

    private int touchSlop;
    private float downY;

    private int dropAreaColor;

    private CardDragListener listener;

    public ViewCardSpreadForCalendar(Context context) {
        super(context);
        init();
    }

    public ViewCardSpreadForCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        blankBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.blank_card_small);
        // The placeholder is scaled to 64x64 and stretched into each card rectangle until a real
        // thumbnail replaces it.
        blankBitmap = Bitmap.createScaledBitmap(blankBitmap, 64, 64, true);
        // Compared in onDraw with the parent's scroll animation velocity to choose between the
        // filtered and unfiltered paints.
        smoothVelocityThreshold = getResources().getDimension(R.dimen.card_spread_smooth_bitmap_velocity_threshold);

        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDimension(R.dimen.calendar_card_border_width));
        borderPaint.setAntiAlias(false);

        fillPaint = new Paint();
        fillPaint.setColor(Color.BLACK);
        fillPaint.setStyle(Style.FILL);

        bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);

        sharpPaint = new Paint();
        // Bitmap filtering is off here; onDraw switches to this paint while the strip scrolls
        // faster than the threshold.
        sharpPaint.setFilterBitmap(false);

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.BLACK);
        // Multiplying by scaledDensity makes the 10-unit label follow the user's font scale.
        labelPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 10);

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // The minimum upward travel, in pixels, before a move counts as a drag start.
        touchSlop = configuration.getScaledTouchSlop();

        dropAreaColor = getResources().getColor(R.color.calendar_card_drop_area_bg);
    }

    public void setCardSpreadListener(CardDragListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        // A null list counts as empty, so drawing and index lookups do nothing before setData.
        return cards == null ? 0 : cards.size();
    }

    public CardId getCardId(int position) {
        // Returns null for any position outside 0..size-1 instead of throwing.
        if( position < 0 || cards.size() <= position )
            return null;
        CardEntry c = cards.get(position);
        return CardEntryUtil.toCardId(c);
    }

    /**
     * The name also serves as the image source: loadBitmap fetches by it, and onTouchEvent passes
     * it as the url argument.
     */
    private String getCardName(int position) {
        if( position < 0 || cards.size() <= position )
            return null;
        CardEntry c = cards.get(position);
        return c.getName();
    }

    public void setData(List<CardEntry> list) {
        cards = list;
        // Cleared under the same lock that loadBitmap and setCardBitmap take, so old thumbnails
        // are dropped when the list changes.
        synchronized (bitmapCache) {
            bitmapCache.clear();
        }
        // Skipped for an empty list. For example, 12 cards resize the cache to 24.
        if( getCount() > 0 )
            bitmapCache.resize(getCount() * 2);
        // A new layout pass is needed because the measured width depends on the card count.
        requestLayout();
    }

    private Bitmap loadBitmap(final int position) {
        synchronized (bitmapCache) {
            // On a hit, returns whatever bitmap the thumbnail holds now: the blank one, or a
            // fetched one.
            CardThumbnail view = bitmapCache.get(position);
            if( view != null ) {
                return view.getBitmap();
            } else {
                // On a miss, an entry holding the blank bitmap is stored before the fetch is
                // posted. A redraw before the load finishes then hits the cache and does not start
                // a second fetch.
                view = new CardThumbnail(getContext());
                bitmapCache.put(position, view);
                view.setBitmap(blankBitmap);
                // The name is read now, on the drawing thread, so the posted task needs no access
                // to cards.
                final String cardName = cards.get(position).getName();
                Handler handler = UiHandlers.getHandler();
                final ImageView iv = view.getImageView();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty name leaves the position showing the blank card.
                        if( TextUtils.isEmpty(cardName) ) return;

                        BitmapCacheManager bcm = BitmapCacheManager.getInstance(ViewCardSpreadForCalendar.this.getContext());
                        // The bitmap cache is checked first, keyed by the card name, before
                        // falling back to ImageLoader.
                        CachedBitmap cb = bcm.get(BitmapCacheManager.keyFor(cardName));
                        if( cb != null ) {
                            setCardBitmap(position, cb.bitmap);
                        } else {
                            System.currentTimeMillis();
                            ImageLoader.getInstance(ViewCardSpreadForCalendar.this.getContext())
                                .load(iv, null, cardName, ImageType.TYPE_CARD_THUMB, false, new FetchCallback() {
                                    @Override
                                    public void onImageFetchDone(FetchResult result, FetchResponse resp) {
                                        // A failed fetch leaves the blank bitmap in place.
                                        if( result == FetchResult.RESULT_OK ) {
                                            setCardBitmap(position, resp.getBitmap());
                                        }
                                    }
                            });
                        }
                    }
                });
                return view.getBitmap();
            }
        }
    }

    private void setCardBitmap(int position, Bitmap card) {
        synchronized (bitmapCache) {
            CardThumbnail thumbnail = bitmapCache.get(position);
            // The bitmap is discarded if the entry has gone since the request, for example after
            // setData cleared the cache.
            if( thumbnail == null ) return;
            thumbnail.setBitmap(card);
            bitmapCache.put(position, thumbnail);
        }
        // postInvalidate is used so this works from whichever thread delivers the bitmap.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drop-area colour is painted even when there are no cards.
        canvas.drawColor(dropAreaColor);
        if( getCount() == 0 )
            return;
        Rect clip = canvas.getClipBounds();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getWidth();
        // The card range covers only the clip. For example, cardWidth 100 and a clip of 250..730
        // give startP 2 and endP 8.
        int startP = clip.left / cardWidth;
        int endP = (clip.right + cardWidth) / cardWidth; // +cardWidth は描画範囲を広めにとる保険
        Paint paint;
        // Assumes the parent is a HorizontalScrollView; any other parent makes this cast throw.
        HorizontalScrollView hsv = (HorizontalScrollView) getParent();
        // Filtering is skipped during fast scrolls, where smoothing would not be noticed.
        if (hsv.getAnimationVelocity() > smoothVelocityThreshold) {
            paint = sharpPaint;
        } else {
            paint = bitmapPaint;
        }
        synchronized (bitmapCache) {
            Rect r = new Rect();
            for (int i = startP; i <= endP && i < getCount(); i++) {
                Bitmap bmp = loadBitmap(i);
                // Each card is inset 7 px at the sides and 12 px at top and bottom. For example,
                // i=2, cardWidth 100 and clip bottom 160 give (207,12,293,148).
                Rect card = new Rect(i * cardWidth + 7, 12, (i + 1) * cardWidth - 7, clip.bottom - 12);
                if (bmp != null) {
                    r.set(0, 0, bmp.getWidth(), bmp.getHeight());
                    canvas.drawBitmap(bmp, r, card, paint);
                } else {
                    // A null bitmap gets a black rectangle instead.
                    canvas.drawRect(card, fillPaint);
                }
                canvas.drawRect(card, borderPaint);
                String label = cards.get(i).getLabel();
                if (!TextUtils.isEmpty(label)) {
                    // The label is cut with an ellipsis to the card width minus 8 and drawn 4 px
                    // in from the left, 6 px above the bottom.
                    canvas.drawText(TextUtils.ellipsize(label, labelPaint, card.width() - 8, TextUtils.TruncateAt.END).toString(),
                            card.left + 4, card.bottom - 6, labelPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int w = display.getWidth();
        // Each card is 5/8 of the height wide. For example, a height of 160 gives 100.
        cardWidth = MeasureSpec.getSize(heightMeasureSpec) * 5 / 8;
        if( getCount() > 0 ) {
            int total = cardWidth * getCount();
            // The strip is never narrower than the display. For example, 5 cards of 100 give 500,
            // which is below a width of 1080, so 1080 is used.
            if( total > w )
                w = total;
        }
        setMeasuredDimension(w, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Redraws after every layout, so a changed cardWidth is picked up.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch( action & MotionEvent.ACTION_MASK ) {
        case MotionEvent.ACTION_DOWN:
            Logger.debug("Action Down");
            // Only the vertical start is kept, because drag detection looks only at upward travel.
            downY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            Logger.debug("Action Move");
            float deltaY = event.getY() - downY;
            // deltaY is negative when the finger rises. For example, down at 200, now at 170, with
            // a slop of 16: 30 > 16, so a drag starts. Every later MOVE that stays past the slop
            // calls the listener again.
            if ((int) -deltaY > touchSlop) {
                Logger.debug("more than touch slop");
                int i = indexAt(event.getX(), event.getY());
                if (listener != null && i != -1) {
                    CardId id = getCardId(i);
                    if( id != null )
                        listener.onCardDragStart(id, getCardName(i), event.getX(), event.getY(), cardWidth, cardWidth * 8 / 5);
                }
            }
            break;
        }
        // Every event is consumed, including DOWN, so the following MOVE events keep arriving
        // here.
        return true;
    }

    private int indexAt(float x, float y) {
        // The index comes from x alone; y is ignored. For example, x 250 with cardWidth 100 gives
        // 2.
        int idx = (int)(x / cardWidth);
        // Positions past the last card map to -1, which onTouchEvent treats as no card.
        if (idx >= getCount())
            idx = -1;
        return idx;
    }

}
