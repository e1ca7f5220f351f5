/*
 * Builds one calendar day cell from three stacked layers: an inflated background with a highlight
 * image, an EventBarView that draws event card thumbnails, and an inflated day-number layer.
 * setDayInfo picks the number's text colour and the background drawable from flags for today, for
 * the current month, for a holiday, and for the day of the week. addEvent appends a CalendarEvent
 * and redraws the bar straight away. It also posts a lookup that sets event.thumbnail from the
 * bitmap cache or ImageLoader and redraws the bar again. Clicks and long clicks on the background
 * layer pass dayInfo and the live event list to the DayEventListener.
 */
package jp.lanlebex.card.ui.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.lanlebex.card.image.BitmapCacheManager;
import imageloader.CachedBitmap;
import jp.lanlebex.card.image.ImageLoader;
import jp.lanlebex.card.image.ImageLoader.FetchCallback;
import jp.lanlebex.card.image.ImageLoader.FetchResponse;
import jp.lanlebex.card.image.ImageLoader.FetchResult;
import jp.lanlebex.card.image.ImageLoader.ImageType;
import jp.lanlebex.card.image.UiHandlers;
import jp.lanlebex.jiriri.R;

public class ViewDay extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {

    private View dayBackground;
    private ImageView highlightView;
    private Paint borderPaint;
    private Paint fillPaint;
    private Paint bitmapPaint;

    private DayInfo dayInfo;
    private DayEventListener listener;

    public interface DayEventListener {
        public void onDayClick(DayInfo dayInfo, ArrayList<CalendarEvent> events);
        public void onDayLongClick(DayInfo dayInfo, ArrayList<CalendarEvent> events);
    }


    private ArrayList<CalendarEvent> events = new ArrayList<CalendarEvent>();
    private EventBarView eventBar;
    private TextView dayLabel;

    public ViewDay(Context context) {
        super(context);
        // eventBar must exist before init runs, because init adds it as the middle layer.
        eventBar = new EventBarView(context);
        init();
    }

    public ViewDay(Context context, AttributeSet attrs) {
        super(context, attrs);
        eventBar = new EventBarView(context, attrs);
        init();
    }

    public ViewDay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        eventBar = new EventBarView(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // アンダーレイヤー（背景など）
        View bg = li.inflate(R.layout.view_day, null, false);
        // Children added later draw on top. The order is background, then event bar, then day
        // number.
        addView(bg);

        // イベント領域
        addView(eventBar);

        // 日付数値レイヤー
        View dayView = li.inflate(R.layout.view_day_day_layer, null, false);
        addView(dayView);

        dayBackground = bg;
        // Click and long-click come from the background layer and are forwarded by onClick and
        // onLongClick below.
        dayBackground.setOnClickListener(this);
        dayBackground.setOnLongClickListener(this);

        dayLabel = (TextView)dayView.findViewById(R.id.day);
        highlightView = (ImageView)bg.findViewById(R.id.animBg);

        borderPaint = new Paint();
        borderPaint.setColor(Color.argb(255, 180, 180, 180));
        borderPaint.setStyle(Style.STROKE);
        // A stroke width of 0 draws a one-pixel hairline at any scale.
        borderPaint.setStrokeWidth(0);

        fillPaint = new Paint();
        fillPaint.setColor(Color.argb(255, 255, 204, 128)); // an event without its card picture: a plain placeholder
        fillPaint.setStyle(Style.FILL);

        bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);
    }

    public void setEventListener(DayEventListener l) {
        listener = l;
    }

    public void setDayInfo(DayInfo dayInfo, boolean isToday, boolean isThisMonth) {
        this.dayInfo = dayInfo;
        dayLabel.setText(String.valueOf(dayInfo.day));
        // This is only a default. The chain below overrides it, and today's text colour ignores
        // it.
        int color = R.color.calendar_day_text_not_today;
        if (isToday) {
            dayLabel.setTextColor(getResources().getColor(R.color.calendar_day_text_today));
            dayLabel.setBackgroundColor(getResources().getColor(R.color.calendar_day_bg_today));
        } else {
            dayLabel.setTextColor(getResources().getColor(R.color.calendar_day_text_not_today));
            dayLabel.setBackgroundColor(getResources().getColor(R.color.calendar_day_bg_not_today));
        }
        // The Sunday background is also the one kept for holidays, since the holiday branch does
        // not change bg.
        int bg = R.drawable.cal_cell_bg_sunday_stateful_z;
        // Order matters: another month wins over everything, and a holiday wins over weekday
        // rules. For example, a Saturday holiday in the month gets Sunday text and the Sunday
        // background.
        if( !isThisMonth ) {
            bg = R.drawable.cal_cell_bg_notthismonth_stateful_z;
            color = R.color.calendar_day_text_not_this_month;
        } else if (dayInfo.holiday != null) {
            color = R.color.calendar_day_text_sunday;
        } else if (dayInfo.dayOfWeek == 1) {
            // 日曜
            color = R.color.calendar_day_text_sunday;
        } else if( dayInfo.dayOfWeek == 7 ) {
            // 土曜
            bg = R.drawable.cal_cell_bg_saturday_stateful_z;
            color = R.color.calendar_day_text_saturday;
        } else {
            // 月～金
            bg = R.drawable.cal_cell_bg_stateful_z;
        }
        dayBackground.setBackgroundResource(bg);
        // Today keeps the colours set above, but its background drawable still follows the chain.
        if (!isToday) {
            dayLabel.setTextColor(getResources().getColor(color));
        }
    }

    public void setHighlight() {
        // Nothing in this class hides the highlight again after the animation.
        highlightView.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.calendar_day_highlight);
        highlightView.startAnimation(anim);
    }

    /**
     * The event is listed and drawn at once, with a plain orange fill until its thumbnail arrives. An
     * empty thumbnailUrl never gets a thumbnail. postInvalidate lets the callback redraw from any
     * thread.
     */
    public void addEvent(final CalendarEvent event) {
        Handler handler = UiHandlers.getHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The event was already added to the list, so it stays drawn with the fill colour
                // and no thumbnail.
                if( TextUtils.isEmpty(event.thumbnailUrl) ) return;

                BitmapCacheManager bcm = BitmapCacheManager.getInstance(getContext());
                CachedBitmap cb = bcm.get(BitmapCacheManager.keyFor(event.thumbnailUrl));
                if( cb != null ) {
                    // The bitmap is stored on the shared event object, which is what EventBarView
                    // reads when drawing.
                    event.thumbnail = cb.bitmap;
                    eventBar.postInvalidate();
                } else {
                    ImageLoader.getInstance(getContext())
                        .load(event.thumbnailView, null, event.thumbnailUrl, ImageType.TYPE_CARD_THUMB, false, new FetchCallback() {
                            @Override
                            public void onImageFetchDone(FetchResult result, FetchResponse resp) {
                                if( result == FetchResult.RESULT_OK ) {
                                    event.thumbnail = resp.getBitmap();
                                    eventBar.postInvalidate();
                                }
                            }
                    });
                }
            }
        });
        events.add(event);
        eventBar.invalidate();
    }

    public ArrayList<CalendarEvent> getEventList() {
        // Returns the live list itself; listeners receive the same object.
        return events;
    }

    public void clearEvents() {
        // Thumbnail loads still in flight write only to the removed events, which are no longer
        // drawn.
        events.clear();
        eventBar.invalidate();
    }


    class EventBarView extends View {

        EventBarView(Context context) {
            super(context);
        }

        EventBarView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        EventBarView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if( events.size() == 0 )
                return;

            int w = getWidth();
            int h = getHeight();
            h -= 2; // 縁を描くので
            w -= 2;
            final float ratio = 1.6f;
            final float space = 2;

            // Together with the 2 px taken above, this trims 4 px from each dimension for the
            // borders.
            float maxHeight = h - 2;
            float maxWidth = w - 2;

            float width = maxWidth * 0.66f;
            float height;

            // A cell that is short relative to its width is limited by height, with width =
            // height*0.625, which is 1/1.6. For example, a 100x60 cell gives maxWidth 96 and
            // maxHeight 56. Then 56/63.36 < 1.6, so height is 56 and width is 35.
            if( maxHeight / width < 1.6f ) {
                height = maxHeight;
                width = height * 0.625f;
            } else {
                width = maxWidth * 0.66f;
                // Otherwise the card takes 66% of the width, and its height is 1.6 times that.
                height = width * ratio;
            }

            // By default, cards step by their width plus a 2 px gap.
            float w_delta = width + space;

            // At most 30 cards are drawn: the newest ones.
            int count = Math.min(events.size(), 30);
            // For example, width 35, stride 37 and count 3 need 109 px, which exceeds 96. The
            // stride becomes (96-35)/2 = 30.5, so the cards overlap.
            if( count > 1 && w_delta * (count - 1) + width > maxWidth ) {
                // 幅に収まるよう間隔を詰める
                w_delta = (maxWidth - width) / (float)(count - 1);
            }

            float left = 0;
            RectF r = new RectF();
            r.top = maxHeight - height + space;
            r.bottom = maxHeight + space;
            Rect thumbSrc = new Rect();
            for (int i = 0; i < count; i++) {
                // Cards are right-aligned: the last starts at maxWidth-width, and each earlier one
                // sits one stride further left. Using the numbers above, i=0 starts at 0 and i=2
                // at 61.
                left = (maxWidth - width) - ((count - 1) - i) * w_delta;
                // The top and bottom are reset on every pass because drawing the icon below
                // changes r.top and r.right.
                r.top = maxHeight - height + space;
                r.bottom = maxHeight + space;
                r.left = left + space;
                r.right = left + width + space;
                // Maps the drawn slots to the last count events. For example, with 40 events and
                // count 30, slot 0 shows event 10.
                int thumbIdx = events.size() - (count - i);
                Bitmap bmp = events.get(thumbIdx).thumbnail;
                if (bmp != null) {
                    thumbSrc.set(0, 0, bmp.getWidth(), bmp.getHeight());
                    canvas.drawBitmap(bmp, thumbSrc, r, bitmapPaint);
                } else {
                    // An event without a bitmap gets the orange placeholder fill.
                    canvas.drawRect(r, fillPaint);
                }
                canvas.drawRect(r, borderPaint);
                DateFormatter dateFormatter = DateFormatter.getInstance(getContext());
                Bitmap bitmap = dateFormatter.getIcon(events.get(thumbIdx).labelType, events.get(thumbIdx).labelId);
                if (bitmap != null) {
                    // The icon covers the bottom of the card, 0.86 of the card width wide and 0.46
                    // of that high. For example, a card width of 35 gives a 30.1x13.8 box.
                    float iconSize = width * 0.86f;
                    r.top = r.bottom - iconSize * 0.46f;
                    r.right = r.left + iconSize;
                    thumbSrc.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    canvas.drawBitmap(bitmap, thumbSrc, r, bitmapPaint);
                }
            }
        }

    }


    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if( listener != null )
            listener.onDayClick(dayInfo, events);
    }

    @Override
    public boolean onLongClick(View v) {
        if( listener != null )
            listener.onDayLongClick(dayInfo, events);
        // Returning true marks the long press as consumed, so no click follows it.
        return true;
    }

    public DayInfo getDayInfo() {
        return dayInfo;
    }

}
