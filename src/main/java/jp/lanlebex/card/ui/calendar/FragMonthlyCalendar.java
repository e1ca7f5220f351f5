/*
 * Shows one month as a 6×7 grid of day cells, Sunday first, filled with the last days of the
 * previous month, the month itself and the first days of the next month. After the activity is
 * created, a CursorLoader queries schedule events for the month. Each event whose card has a
 * thumbnail row is placed into every cell its date range covers. Taps, long presses and the today
 * button go to the parent fragment, which is cast to CalendarCallbacks. A date passed to
 * newInstance is reported to the parent once, after the first load, and then dropped. Only year
 * and month survive recreation.
 */
package jp.lanlebex.card.ui.calendar;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;

import jp.lanlebex.card.db.CardContract;
import jp.lanlebex.card.db.CardDatabase2;
import jp.lanlebex.card.db.ScheduleContract;
import jp.lanlebex.card.db.ShopCardContract;
import jp.lanlebex.card.sdk.data.CardIdFactory;
import jp.lanlebex.jiriri.R;

public class FragMonthlyCalendar extends Fragment implements View.OnClickListener, ViewDay.DayEventListener {

    /**
     * month is zero-based like Calendar.MONTH: populateDays passes it straight to Calendar.set and
     * adds 1 only for the title.
     */
    private int year, month;

    private TextView titleView;

    /**
     * The 42 cells in row-major order, filled in onCreateView. Index 0 is the Sunday of the first
     * displayed week.
     */
    private ViewDay[] dayViews = new ViewDay[6 * 7];

    private Calendar calendar;

    /**
     * Day of the shown month to highlight; 0 means none. It is not saved in onSaveInstanceState,
     * so it is lost on recreation.
     */
    private int highlightDay;

    /**
     * Date to report to the parent after the first load finishes. It is set to null afterwards and
     * is not saved across recreation.
     */
    private CalendarDate selection;

    public interface CalendarCallbacks {
        void onDaySelected(int year, int month, int day, ArrayList<CalendarEvent> events);
        void onDaySelectedWithDate(int year, int month, int day, ArrayList<CalendarEvent> events, CalendarDate date);
        void onDayLongPressed(int year, int month, int day, ArrayList<CalendarEvent> events);
        void onTodayClicked();
    }

    /**
     * The fields are set directly, not through arguments, so only year and month come back after
     * recreation, through onSaveInstanceState and onCreate.
     */
    static FragMonthlyCalendar newInstance(int year, int month) {
        FragMonthlyCalendar fragment = new FragMonthlyCalendar();
        fragment.year = year;
        fragment.month = month;
        return fragment;
    }

    static FragMonthlyCalendar newInstance(int year, int month, int highlight) {
        FragMonthlyCalendar fragment = new FragMonthlyCalendar();
        fragment.year = year;
        fragment.month = month;
        fragment.highlightDay = highlight;
        return fragment;
    }

    static FragMonthlyCalendar newInstance(int year, int month, CalendarDate selectedDate) {
        FragMonthlyCalendar fragment = new FragMonthlyCalendar();
        fragment.year = year;
        fragment.month = month;
        fragment.selection = selectedDate;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment is rebuilt with the default constructor, so year and month
        // are 0 until they are read back here.
        if (savedInstanceState != null) {
            year = savedInstanceState.getInt("year");
            month = savedInstanceState.getInt("month");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("year", year);
        outState.putInt("month", month);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Starts loader id 0, which delivers the month's events to loaderCallbacks; initLoader
        // reuses an existing loader with that id instead of starting a new one.
        super.onActivityCreated(savedInstanceState);

        /*
         start loading events
        */
        getLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //load layout
        View v = inflater.inflate(R.layout.view_monthly_calendar, container, false);

        titleView = (TextView) v.findViewById(R.id.title);
        v.findViewById(R.id.today).setOnClickListener(this);

        int[] rows = {R.id.week0, R.id.week1, R.id.week2, R.id.week3, R.id.week4, R.id.week5};

        // The loop below fills exactly 6 × 7 = 42 cells, so a different row count would leave
        // dayViews unfilled or overrun it.
        if (rows.length != 6) throw new RuntimeException("num rows doesn't match");

        // id runs across all rows in row-major order. Within a row, a cell is found by its tag "0"
        // to "6", which is its column.
        int id = 0;
        for (int rowId : rows) {
            View row = v.findViewById(rowId);
            for (int i = 0; i < 7; ++i) {
                ViewDay viewDay = (ViewDay) row.findViewWithTag(String.valueOf(i));
                dayViews[id] = viewDay;
                viewDay.setEventListener(this);
                ++id;
            }
        }

        // Shared working calendar for populateDays, which moves it between months. It must exist
        // before populateDays runs.
        calendar = Calendar.getInstance();

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(20);
        textPaint.setTypeface(Typeface.SERIF);

        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.BLACK);
        bgPaint.setAlpha(100);

        // Fills the cells before the view is returned; events arrive later through the loader.
        populateDays();

        return v;
    }

    /*
     populate
    */
    public void populateDays() {
        // Month index 2 gives the title year followed by "3月".
        titleView.setText(String.format("%d %d月", year, month + 1));
        calendar.set(year, month, 1);

        // max is the length of the shown month, and dow is the weekday of its first day, from
        // Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int dow = calendar.get(Calendar.DAY_OF_WEEK);
        int id = 0;

        if (dow != Calendar.SUNDAY) {
            /*
            1日が日曜日でないときは、先月の日付で最初の週を埋める
            */

            calendar.add(Calendar.MONTH, -1);
            // Stepping back one month handles January by moving to December of the year before.
            int pmYear = calendar.get(Calendar.YEAR);
            int pmMonth = calendar.get(Calendar.MONTH);
            int pmMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            // index is the number of leading cells from the previous month. If the 1st is a
            // Wednesday (dow 4), there are 3 leading cells.
            int index = (dow - Calendar.SUNDAY);
            if (index < 0) index += 7;

            // Rewinds dow to the first leading cell. With dow 4 and index 3: (11 − 3 − 1) % 7 + 1
            // = 1, so the row starts on Sunday.
            dow = ((dow + 7) - index - 1) % 7 + 1;
            // Starts on the last `index` days of the previous month: with 31 days and index 3, the
            // cells are 29, 30 and 31.
            int mday = pmMax - (index - 1);

            for (int i = 0; i < index; ++i) {
                String label = DayLabels.labelOf(pmYear, pmMonth, mday);
                DayInfo dayInfo = new DayInfo(pmYear, pmMonth, mday, dow, label);
                // Cells outside the shown month get false for both flags. In-month cells pass
                // isToday and true.
                dayViews[id].setDayInfo(dayInfo, false, false);
                ++id;
                ++mday;
                ++dow;

                if (dow == 8) dow = 1;
            }

            // Returns the calendar to the shown month, so that the next-month step below lands on
            // the right month.
            calendar.add(Calendar.MONTH, 1);
        }

        // Today is read fresh on each call to populateDays, so a repopulate after midnight moves
        // the today marker.
        Calendar today = GregorianCalendar.getInstance();
        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH);
        int todayDay = today.get(Calendar.DAY_OF_MONTH);

        for (int i = 0; i < max; ++i) {
            int mday = i + 1;

            String label = DayLabels.labelOf(year, month, mday);
            boolean isToday = (todayYear == year && todayMonth == month && todayDay == mday);

            DayInfo dayInfo = new DayInfo(year, month, mday, dow, label);


            dayViews[id].setDayInfo(dayInfo, isToday, true);

            // Only in-month cells can be highlighted. A highlightDay beyond the month's length
            // matches no cell.
            if (highlightDay != 0 && mday == highlightDay) {
                dayViews[id].setHighlight();
            }

            ++id;
            ++dow;
            if (dow == 8) dow = 1;
        }

        // At most 6 leading plus 31 month cells make 37, so trailing cells are needed in every
        // month. A 28-day month that starts on a Sunday needs 14 of them.
        if (id < dayViews.length) {
            // The calendar is at the shown month here, so adding 1 gives the next month and wraps
            // December to January of the next year.
            calendar.add(Calendar.MONTH, 1);
            int nmYear = calendar.get(Calendar.YEAR);
            int nmMonth = calendar.get(Calendar.MONTH);
            int mday = 1;

            // dow carries on from the last in-month cell, so weekdays stay continuous across the
            // month boundary.
            while (id < dayViews.length) {
                String label = DayLabels.labelOf(nmYear, nmMonth, mday);
                DayInfo dayInfo = new DayInfo(nmYear, nmMonth, mday, dow, label);
                dayViews[id].setDayInfo(dayInfo, false, false);

                ++id;
                ++mday;
                ++dow;

                if (dow == 8) dow = 1;
            }
        }
    }

    private final LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks
            = new LoaderManager.LoaderCallbacks<Cursor>() {

        // Projection requested from the schedule provider. Both passes in onLoadFinished read
        // cardType and shopCardSerialId by name from it.
        public final String[] columns = {
                "eventType",
                "eventCategory",
                "eventId",
                "eventRowId",
                "isAllDay",
                "eventDateStart",
                "eventDateEnd",
                "eventTitle",
                "eventBody",
                "cardType",
                "shopCardSerialId",
                "editable"
        };

        @Override
        public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
            // year and month (zero-based) go as query parameters on the schedule content URI.
            // Selection, arguments and sort order are all null.
            String query = "year=" + year + "&month=" + month;
            Uri uri = Uri.parse(
                    ScheduleContract.CONTENT_URI.toString()
                    + "?" + query
            );
            return new CursorLoader(getActivity(), uri, columns, null, null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
            // Clears every cell before placing anything, so a reload does not duplicate events,
            // and an empty or null cursor leaves all cells empty.
            clearDayEvents();

            if (c == null) return;
            if (!c.moveToFirst()) return;

            HashSet<Long> cardIds = new HashSet<>();
            HashSet<Long> shopCardIds = new HashSet<>();

            // The first pass only collects serial ids per card type, so the thumbnails can be
            // fetched with two batched queries instead of one query per row.
            while (!c.isAfterLast()) {
                int cty = c.getInt(c.getColumnIndexOrThrow("cardType"));
                long sid = c.getLong(c.getColumnIndexOrThrow("shopCardSerialId"));

                // cardType 0 falls through, so its serial id is added to both sets. cardType 1
                // goes only into the shop set, and any other type goes into neither.
                switch (cty) {
                    case 0:
                        cardIds.add(sid);
                        // falls through
                    case 1:
                        shopCardIds.add(sid);
                        break;
                    default:
                        break;
                }
                c.moveToNext();
            }

            /*
             load card thumbnails
            */
            HashMap<String, CardThumbnail> map = loadCardThumbnails(loader.getContext(), cardIds, shopCardIds);

            // Rewinds the cursor for the second pass, which builds and places the events.
            c.moveToFirst();

            while (!c.isAfterLast()) {

                int cty = c.getInt(c.getColumnIndexOrThrow("cardType"));
                long sid = c.getLong(c.getColumnIndexOrThrow("shopCardSerialId"));

                // The map only has keys for types 0 and 1, so rows of any other card type, or
                // whose card has no thumbnail row, are never placed.
                CardThumbnail thumbData = map.get(makeKey(cty, sid));
                if (thumbData != null) {
                    final CalendarEvent calEv = CalendarEvent.fromCursor(c);

                    // Event types 3 and 4 take the thumbnail from element 1 of the array that
                    // CardDatabase2 returns for the card. Every other type uses the card row's
                    // thumbnailUrl.
                    switch (calEv.eventType) {
                        case 3:
                            String[] cardData = CardDatabase2.loadBalanceCard(
                                    loader.getContext(),
                                    CardIdFactory.create(calEv.cardKind, calEv.cardNumber),
                                    calEv.serialId
                            );
                            calEv.thumbnailUrl = cardData[1];
                            break;
                        case 4:
                            String[] transitData = CardDatabase2.loadTransitCard(
                                    loader.getContext(),
                                    CardIdFactory.create(calEv.cardKind, calEv.cardNumber),
                                    calEv.serialId
                            );
                            calEv.thumbnailUrl = transitData[1];
                            break;
                        default:
                            calEv.thumbnailUrl = thumbData.thumbnailUrl;
                            break;
                    }

                    // Each placed event gets its own new ImageView, built with the loader's
                    // context.
                    calEv.thumbnailView = new ImageView(loader.getContext());
                    placeEvent(calEv);
                }
                c.moveToNext();
            }

            // The post delays the callback until after onLoadFinished returns; new Handler() uses
            // the looper of the thread running onLoadFinished.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // getActivity() is checked so a detached fragment does not report. The
                    // selection is cleared even when nothing is reported, so later reloads never
                    // report it again.
                    if (selection != null && getActivity() != null) {
                        CalendarCallbacks parent = (CalendarCallbacks) getParentFragment();

                        if (parent != null) {
                            // Empty when the selected date is not among the 42 cells.
                            ArrayList<CalendarEvent> events = getEventsFor(selection);
                            if (events == null) events = new ArrayList<>();
                            parent.onDaySelectedWithDate(
                                    selection.year(),
                                    selection.month(),
                                    selection.day(),
                                    events,
                                    selection
                            );
                        }
                    }
                    /*
                     only use once
                    */
                    selection = null;
                }
            });
        }

        // Nothing is cleared here, so the cells keep their events until the next onLoadFinished.
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }

    };

    /**
     * Thumbnail data for one card row, keyed in the map by makeKey of card type and serial id.
     */
    class CardThumbnail {
        int cardId;
        String thumbnailUrl;
    }

    /**
     * Type 0 and id 42 give "0-42", so the same serial id stays distinct across the two card
     * tables.
     */
    private String makeKey(int type, long id) {
        return String.valueOf(type) + "-" + String.valueOf(id);
    }

    /**
     * Runs up to two content-provider queries: the card table for type 0 ids and the shop card
     * table for type 1 ids. The results are merged into one map keyed by makeKey.
     */
    private HashMap<String, CardThumbnail> loadCardThumbnails(Context context, HashSet<Long> idsNormal, HashSet<Long> idsShopCard) {

        HashMap<String, CardThumbnail> map = new HashMap<>();
        Cursor c = null;

        if (idsNormal.size() > 0) {
            final String[] cols = {
                    "cardId",
                    "shopCardSerialId",
                    "thumbnailUrl"
            };

            // Builds one placeholder per id: n − 1 NUL characters each become "?,", followed by a
            // final "?". Three ids give "IN (?,?,?)". The size check above keeps n − 1 from being
            // negative.
            final String where = "shopCardSerialId"
                    + " IN (" + new String(new char[idsNormal.size() - 1]).replace("\0", "?,") + "?)";

            // The bind arguments follow the set's iteration order. Only their count has to match
            // the placeholders, because IN ignores order.
            String[] ids = new String[idsNormal.size()];
            int i = 0;
            for (long id : idsNormal) {
                ids[i] = String.valueOf(id);
                ++i;
            }

            try {
                c = context.getContentResolver().query(CardContract.CONTENT_URI, cols, where, ids, null);
                if (c != null) c.moveToFirst();

                while (c != null && !c.isAfterLast()) {
                    int cardId = c.getInt(c.getColumnIndexOrThrow("cardId"));
                    long sid = c.getLong(c.getColumnIndexOrThrow("shopCardSerialId"));
                    String thumb = c.getString(c.getColumnIndexOrThrow("thumbnailUrl"));

                    CardThumbnail thumbData = new CardThumbnail();
                    thumbData.cardId = cardId;
                    thumbData.thumbnailUrl = thumb;
                    // Rows from the card table are keyed with type 0, to match the lookup in
                    // onLoadFinished.
                    map.put(makeKey(0, sid), thumbData);
                    c.moveToNext();
                }
            } catch (Exception e) {

            } finally {
                if (c != null) c.close();
            }
        }

        if (idsShopCard.size() > 0) {

            final String[] cols = {
                    "cardId",
                    "shopCardSerialId",
                    "thumbnailUrl"
            };

            final String where = "shopCardSerialId"
                    + " IN (" + new String(new char[idsShopCard.size() - 1]).replace("\0", "?,") + "?)";

            String[] ids = new String[idsShopCard.size()];
            int i = 0;
            for (long id : idsShopCard) {
                ids[i] = String.valueOf(id);
                ++i;
            }

            // Resets c so the finally block below never closes the first query's cursor a second
            // time.
            c = null;
            try {
                c = context.getContentResolver().query(ShopCardContract.CONTENT_URI, cols, where, ids, null);
                // These early returns still pass through the finally block, which closes c.
                if (c == null) return map;
                if (!c.moveToFirst()) return map;

                while (!c.isAfterLast()) {
                    int cardId = c.getInt(c.getColumnIndexOrThrow("cardId"));
                    long sid = c.getLong(c.getColumnIndexOrThrow("shopCardSerialId"));
                    String thumb = c.getString(c.getColumnIndexOrThrow("thumbnailUrl"));

                    CardThumbnail thumbData = new CardThumbnail();
                    thumbData.cardId = cardId;
                    thumbData.thumbnailUrl = thumb;
                    // Rows from the shop card table are keyed with type 1.
                    map.put(makeKey(1, sid), thumbData);
                    c.moveToNext();
                }
            } catch (Exception e) {

            } finally {
                if (c != null) c.close();
            }
        }

        return map;
    }

    /*
     take event to day views
    */
    public void placeEvent(CalendarEvent event) {

        // Packs a date as year << 16 + month << 8 + day. Month is below 12 and day is at most 31,
        // both under 256, so numeric order follows date order: month 2, day 5 adds 517 to year ×
        // 65536.
        long evStart = (event.year() << 16) + (event.month() << 8) + event.day();
        long evEnd = evStart;

        // Only event type 4 spans a range, ending on its end date. Every other type covers its
        // start day only.
        if (event.eventType == 4) {
            evEnd = (event.endYear() << 16) + (event.endMonth() << 8) + event.endDay();
        }

        // Cells ascend by date, so the scan stops at the last cell of the event. An event whose
        // date lies outside the grid is dropped.
        for (ViewDay dayView : dayViews) {

            DayInfo info = dayView.getDayInfo();
            long viewDate = (info.year << 16) + (info.month << 8) + info.day;

            // An event that starts before the first cell but ends inside the grid is still added
            // to the early cells that fall in its range.
            if (evStart <= viewDate && viewDate <= evEnd) {
                dayView.addEvent(event);
                if (viewDate >= evEnd) return;
            } else if (viewDate > evStart) {
                return;
            }
        }
    }

    /**
     * Linear search of the 42 cells for an exact year, month and day match. Returns the matching
     * cell's event list, or null when the date is not shown.
     */
    public ArrayList<CalendarEvent> getEventsFor(CalendarDate date) {

        for (ViewDay dayView : dayViews) {
            DayInfo info = dayView.getDayInfo();
            if (date.year() == info.year &&
                    date.month() == info.month &&
                    date.day() == info.day) {
                return dayView.getEventList();
            }
        }

        return null;
    }

    public void clearDayEvents() {
        for (ViewDay dayView : dayViews) {
            dayView.clearEvents();
        }
    }

    /**
     * x and y are relative to the fragment's root view. Each cell's offset is found from the
     * difference of their screen locations. The first cell strictly containing the point is
     * selected and all other cells are deselected. Returns that cell's DayInfo, or null when no
     * cell contains the point. The view must already exist.
     */
    public DayInfo findDayAt(float x, float y) {

        // myLoc is reused: first for the root's screen location, then overwritten for each cell.
        int[] myLoc = new int[2];
        getView().getLocationOnScreen(myLoc);
        int myX = myLoc[0];
        int myY = myLoc[1];

        ViewDay found = null;
        int left, top;

        for (ViewDay dayView : dayViews) {
            dayView.getLocationOnScreen(myLoc);
            left = myLoc[0] - myX;
            top = myLoc[1] - myY;

            // Once a cell is found, every later cell skips the hit test and is deselected.
            if (found == null) {
                if (left < x && x < left + dayView.getWidth() &&
                        top < y && y < top + dayView.getHeight()) {
                    dayView.setSelected(true);
                    found = dayView;
                    continue;
                }
            }
            dayView.setSelected(false);
        }

        if (found == null) return null;
        return found.getDayInfo();
    }

    public void clearSelection() {
        for (ViewDay dayView : dayViews) {
            dayView.setSelected(false);
        }
    }

    /**
     * The parent fragment is cast without a check, so a parent that does not implement
     * CalendarCallbacks makes this throw ClassCastException.
     */
    @Override
    public void onDayClick(DayInfo dayInfo, ArrayList<CalendarEvent> eventList) {
        CalendarCallbacks callbacks = (CalendarCallbacks) getParentFragment();
        if (callbacks != null) {
            callbacks.onDaySelected(dayInfo.year, dayInfo.month, dayInfo.day, eventList);
        }
    }

    @Override
    public void onDayLongClick(DayInfo dayInfo, ArrayList<CalendarEvent> eventList) {
        CalendarCallbacks callbacks = (CalendarCallbacks) getParentFragment();
        if (callbacks != null) {
            callbacks.onDayLongPressed(dayInfo.year, dayInfo.month, dayInfo.day, eventList);
        }
    }

    /**
     * Only the today button is handled; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.today:
                CalendarCallbacks callbacks = (CalendarCallbacks) getParentFragment();
                if (callbacks != null) {
                    callbacks.onTodayClicked();
                }
                break;
        }
    }
}
