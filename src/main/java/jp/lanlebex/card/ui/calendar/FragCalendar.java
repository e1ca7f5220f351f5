/*
 * Shows a month-by-month calendar in a ViewPager whose pages are FragMonthlyCalendar children, one
 * per month from January 2010. Factory methods set the starting year and month (and optionally a
 * day or an event to open) directly on fields before the fragment is attached; only year and month
 * are written to saved state. In mode 0 (the default) a card strip sits below the calendar, and
 * cards can be dragged onto a day to open an event editor. Tapping a day opens its event list, and
 * an options menu is shown. In mode 1, set only by forCard, tapping a day opens an editor for the
 * given card; a successful result posts a bus message and finishes the host activity.
 * Pull-to-refresh runs PushFetchTask and then CardRefreshTask.
 */
package jp.lanlebex.card.ui.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.lanlebex.card.db.CardDatabase;
import jp.lanlebex.card.model.CardEntry;
import jp.lanlebex.card.sdk.data.CardId;
import jp.lanlebex.card.server.CardRefreshTask;
import jp.lanlebex.card.server.PushFetchTask;
import jp.lanlebex.card.server.SendQueue;
import jp.lanlebex.card.server.ServerFetch;
import jp.lanlebex.card.server.ServerSync;
import jp.lanlebex.card.ui.common.ClickDebounce;
import jp.lanlebex.card.ui.config.ActivityConfig;
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon;
import jp.lanlebex.card.ui.dialog.ActivityDialogCommon;
import jp.lanlebex.card.ui.issuedgallery.BusMessage;
import jp.lanlebex.card.ui.issuedgallery.MessageBus;
import jp.lanlebex.card.ui.navigation.NavigationHelper;
import jp.lanlebex.jiriri.R;
import jp.lanlebex.jiriri.ZErr;

/**
 * マンスリーカレンダ
 */
public class FragCalendar extends Fragment implements FragMonthlyCalendar.CalendarCallbacks, ViewCalendarDragDrop.CardDropListener, ViewCardSpreadForCalendar.CardDragListener {
    /**
     * Four-digit year of the month the pager opens on; onCreateView overwrites it from saved state
     * when recreating.
     */
    private int year;
    /**
     * Zero-based month (0 to 11), the same scale Date.getMonth uses and positionOf expects.
     */
    private int month;
    /**
     * Day of month to open on the starting page; 0 means none. getItem resets it to 0 after using
     * it once.
     */
    private int day;
    /**
     * Event to open on the starting page; getItem clears it after using it once, so later page
     * builds open plainly.
     */
    private jp.lanlebex.card.ui.calendar.CalendarDate initialEvent;
    private MonthPagerAdapter adapter;
    private ViewPager pager;
    private ViewCardSpreadForCalendar cardSpread;
    private ViewCalendarDragDrop dragDrop;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Padding is added to the current padding, so this flag keeps the bottom inset from being
     * added again each time insets are dispatched.
     */
    private boolean insetsApplied = false;

    /**
     * Date.getYear counts years from 1900, hence the added 1900; getMonth is already zero-based.
     */
    static FragCalendar forCurrentMonth() {
        FragCalendar cal = new FragCalendar();
        Date d = new Date();
        cal.year = 1900 + d.getYear();
        cal.month = d.getMonth();
        return cal;
    }

    /**
     * month must be zero-based to match the adapter; passing 0 for date opens the month without
     * selecting a day.
     */
    static FragCalendar forDate(int year, int month, int date) {
        FragCalendar cal = new FragCalendar();
        cal.year = year;
        cal.month = month;
        cal.day = date;
        return cal;
    }

    /**
     * Reads the event's date from the first row of the query. Any exception while querying or
     * reading that row falls back to the current month with no initial event and shows a long
     * toast.
     */
    static FragCalendar forEvent(Context context, int eventType, long eventId, String r_bk_ent){
        FragCalendar cal = new FragCalendar();

        jp.lanlebex.card.db.DbQueryBuilder query = jp.lanlebex.card.db.DbQueryBuilder.Companion.ofEvent(eventType, eventId, r_bk_ent);
        query.select(jp.lanlebex.card.ui.calendar.CalendarDate.COLUMNS);
        android.database.Cursor cursor = null;
        try {
            cursor = query.query(context);
            cursor.moveToFirst();
            jp.lanlebex.card.ui.calendar.CalendarDate date = jp.lanlebex.card.ui.calendar.CalendarDate.fromCursor(cursor);
            cal.year = date.getYear();
            cal.month = date.getMonth();
            cal.initialEvent = date;
        } catch (Exception e){
            // このイベントは削除されているっぽい……？
            Date d = new Date();
            cal.year = 1900 + d.getYear();
            cal.month = d.getMonth();
            cal.initialEvent = null;

            Toast.makeText(context, R.string.cal_alarm_notification_event_not_found, Toast.LENGTH_LONG).show();
        } finally {
            if (cursor != null){
                cursor.close();
            }
        }

        return cal;
    }

    /**
     * カード選択の場合
     */
    static FragCalendar forCard(CardId cardId){
        FragCalendar cal = new FragCalendar();
        Date d = new Date();
        cal.year = 1900 + d.getYear();
        cal.month = d.getMonth();

        Bundle args = new Bundle();
        args.putInt("mode", 1);
        args.putSerializable("cardId", cardId);
        cal.setArguments(args);

        return cal;
    }

    /**
     * Fragments built by forCurrentMonth, forDate and forEvent have no arguments, so they run in
     * mode 0.
     */
    private int getMode(){
        Bundle args = getArguments();
        if (args == null) return 0;
        return args.getInt("mode", 0);
    }


    private CardId getCardId(){
        Bundle args = getArguments();
        if (args == null) return null;
        return (CardId)args.getSerializable("cardId");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the child fragment manager, so month pages are owned by this fragment rather than
        // by the activity.
        adapter = new MonthPagerAdapter(getChildFragmentManager());
        // Only mode 0 contributes the calendar options menu; mode 1 has none.
        if (getMode() == 0) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After recreation the saved year and month replace the factory values. day and
        // initialEvent are not saved.
        if (savedInstanceState != null){
            year = savedInstanceState.getInt("year");
            month = savedInstanceState.getInt("month");
        }

        // Inflated with no parent; the fragment framework attaches the returned view.
        View ret = inflater.inflate(R.layout.frag_calendar, null);

        dragDrop = (ViewCalendarDragDrop)ret.findViewById(R.id.calendar);

        refreshLayout = (SwipeRefreshLayout) ret.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.z_zeetle_orange));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFromServer();
            }
        });

        pager = (ViewPager)ret.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float posOffset, int posOffsetPixel) {
            }

            @Override
            public void onPageSelected(int position) {
                refreshLayout.setEnabled(true);
            }
        });
        cardSpread = (ViewCardSpreadForCalendar)ret.findViewById(R.id.spread);
        cardSpread.setCardSpreadListener(this);
        dragDrop.setListener(this);

        // Must come after setAdapter. For example, year 2024 and month 5 give (2024 - 2010) * 12 +
        // 5 = 173.
        pager.setCurrentItem(adapter.positionOf(year, month));

        // Mode 0 shows the title and card list. Mode 1 hides both and shows the date chooser. Any
        // other mode leaves the layout defaults.
        switch (getMode()){
            case 0:
                ret.findViewById(R.id.bottomAreaTitle).setVisibility(View.VISIBLE);
                ret.findViewById(R.id.bottomAreaCardList).setVisibility(View.VISIBLE);
                ret.findViewById(R.id.bottomAreaDateChooser).setVisibility(View.GONE);
                break;
            case 1:
                ret.findViewById(R.id.bottomAreaTitle).setVisibility(View.GONE);
                ret.findViewById(R.id.bottomAreaCardList).setVisibility(View.GONE);
                ret.findViewById(R.id.bottomAreaDateChooser).setVisibility(View.VISIBLE);
                break;
        }

        // View.setOnApplyWindowInsetsListener exists from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            ret.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // Adds the bottom system inset to the bottom padding of the drop area and
                    // calendar container, and to the drop area's height, so content stays above
                    // the bottom system bar. For example, a 48px inset on a 100px-high drop area
                    // makes it 148px high.
                    if (!insetsApplied){
                        FrameLayout dropArea = (FrameLayout)v.findViewById(R.id.drop_area);
                        LinearLayout calendarContainer = (LinearLayout)v.findViewById(R.id.calendarContainer);
                        dropArea.setPadding(dropArea.getPaddingLeft(), dropArea.getPaddingTop(), dropArea.getPaddingRight(), dropArea.getPaddingBottom() + insets.getSystemWindowInsetBottom());
                        calendarContainer.setPadding(calendarContainer.getPaddingLeft(), calendarContainer.getPaddingTop(), calendarContainer.getPaddingRight(), calendarContainer.getPaddingBottom() + insets.getSystemWindowInsetBottom());
                        ViewGroup.LayoutParams lp = dropArea.getLayoutParams();
                        lp.height = lp.height  + insets.getSystemWindowInsetBottom();
                        insetsApplied = true;
                    }
                    // The consumed insets are returned whether or not padding was just applied.
                    return insets.consumeSystemWindowInsets();
                }
            });
        }

        return ret;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The card list exists only in mode 0. It is observed with the view lifecycle owner, so
        // the observer stops when the view is destroyed and does not write to a discarded
        // cardSpread.
        if (getMode() == 0) {
            GeoUtil model = new ViewModelProvider(this).get(jp.lanlebex.card.ui.calendar.GeoUtil.class);
            model.getCardList().observe(getViewLifecycleOwner(), new Observer<List<CardEntry>>() {
                @Override
                public void onChanged(List<CardEntry> cardEntries) {
                    FragCalendar.this.cardSpread.setData(cardEntries);
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.card_menu_calendar, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch falls through to return false. Items 5, 10 and 11 are matched by raw
        // numbers rather than resource ids.
        switch (item.getItemId()){
            case R.id.menu_calendar_setting:
                ClickDebounce.startActivity(this, ActivityConfig.createIntent((getActivity())));
                break;
            case R.id.menu_calendar_sync: {
                // A new ServerSync is built for each selection. The toast shows "OK" when there is
                // no error, or when the error yields no message.
                ServerSync timeline = new ServerSync(getActivity());
                timeline.run(new ServerSync.Callback() {
                    @Override
                    public void onFinished(ZErr err) {
                        String str = null;
                        if (err != null) str = err.getMessage(getActivity());
                        Toast.makeText(getActivity(), str == null ? "OK" : str, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            }
            case R.id.menu_calendar_sync_clear: {
                ServerSync timeline = new ServerSync(getActivity());
                timeline.clear();
                Toast.makeText(getActivity(), "cleared", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.menu_calendar_send: {
                SendQueue queue = new SendQueue(getActivity());
                queue.run(new SendQueue.Callback() {
                    @Override
                    public void onFinished(ZErr err) {
                        Toast.makeText(getActivity(), "finished", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            }
            case R.id.menu_calendar_fetch_shops: {
                ServerFetch timeline = new ServerFetch(getActivity());
                timeline.run(new ServerFetch.Callback() {
                    @Override
                    public void onFinished(ZErr err) {
                        String str = null;
                        if (err != null) str = err.getMessage(getActivity());
                        Toast.makeText(getActivity(), str == null ? "OK" : str, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            }
            case R.id.menu_calendar_fetch_shops_clear: {
                ServerFetch timeline = new ServerFetch(getActivity());
                timeline.clear();
                Toast.makeText(getActivity(), "cleared", Toast.LENGTH_SHORT).show();
                break;
            }
            // Runs the shared DateFormatter instance obtained for the activity.
            case 5:{
                DateFormatter formatter = DateFormatter.getInstance(getActivity());
                formatter.run();
                break;
            }
            case 10:
                {
                    // Dumps every row of the alarm and cal_user tables through
                    // DatabaseUtils.dumpCursor and closes each cursor.
                    androidx.sqlite.db.SupportSQLiteDatabase sqlite = CardDatabase.getInstance(getActivity()).getOpenHelper().getWritableDatabase();

                    android.database.Cursor ret = sqlite.query(androidx.sqlite.db.SupportSQLiteQueryBuilder.builder("alarm").create());
                    if (ret != null){
                        android.database.DatabaseUtils.dumpCursor(ret);
                        ret.close();
                    }

                    ret = sqlite.query(androidx.sqlite.db.SupportSQLiteQueryBuilder.builder("cal_user").create());
                    if (ret != null){
                        android.database.DatabaseUtils.dumpCursor(ret);
                        ret.close();
                    }
                }
                break;
            case 11:
                // Pushes the alarm list screen onto the navigation stack.
                ClickDebounce.pushFragment(this, FragAlarmListForDebug.newInstance());
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        NavigationHelper.setTitle(this, R.string.title_calendar);
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

        outState.putInt("year", year);
        outState.putInt("month", month);
    }

    /**
     * Maps page positions to months as position = (year - 2010) * 12 + month. The 1080 pages cover
     * 90 years, January 2010 through December 2099.
     */
    public class MonthPagerAdapter extends PhotoItem {
        public MonthPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // 2010年から
            return 1080;
        }

        @Override
        public Fragment getItem(int pos) {
            int year = yearOf(pos);
            int month = monthOf(pos);

            // 初回のみ指定のイベント・日付を開く
            FragMonthlyCalendar cal;
            // initialEvent takes priority over day. Each applies only to the page whose year and
            // month match this fragment's starting month, and each is cleared once used.
            if (initialEvent != null && year == FragCalendar.this.year && month == FragCalendar.this.month) {
                cal = FragMonthlyCalendar.newInstance(year, month, initialEvent);
                initialEvent = null;
            } else if (day != 0 && year == FragCalendar.this.year && month == FragCalendar.this.month){
                cal = FragMonthlyCalendar.newInstance(year, month, day);
                day = 0;
            } else {
                cal = FragMonthlyCalendar.newInstance(year, month);
            }
            return cal;
        }

        public int yearOf(int pos) {
            // Integer division gives the year. Position 173 gives 2010 + 14 = 2024, and monthOf
            // gives 173 % 12 = 5.
            return 2010 + pos / 12;
        }

        public int monthOf(int pos) {
            return pos % 12;
        }

        public int positionOf(int year, int month) {
            return (year - 2010) * 12 + month;
        }
    }

    /**
     * Request code 0 comes from the mode-1 day tap. On RESULT_OK it posts an added-event message
     * with 5000 to the bus and closes the host activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 0:
                if (resultCode == Activity.RESULT_OK){
                    MessageBus.INSTANCE.post(new BusMessage(getActivity().getString(R.string.cal_event_added), 5000));
                    getActivity().finish();
                }
                break;
        }
    }

    // Swipe to refresh
    private void refreshFromServer(){
        final Context context = getActivity();
        // Returns with no context when the fragment is not attached to an activity.
        if (context == null){
            return;
        }

        PushFetchTask task = PushFetchTask.getInstance(context);
        // The context is captured here so both callbacks use it rather than calling getActivity
        // later.
        task.run((error) -> onRefreshResult(context, error));
    }

    private void onRefreshResult(Context context, ZErr error){
        if (error != null){
            Toast.makeText(context, error.getMessage(context), Toast.LENGTH_LONG).show();

            refreshLayout.setRefreshing(false);
            return;
        }

        CardRefreshTask cardManager = new CardRefreshTask(context);
        cardManager.run((refreshError) -> onRefreshComplete(context, refreshError));
    }

    private void onRefreshComplete(Context context, ZErr error){
        refreshLayout.setRefreshing(false);

        if (error != null){
            Toast.makeText(context, error.getMessage(context), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCardDragStart(CardId cardId, String displayName, float x, float y, int width, int height) {
        // The drag targets the month page currently showing; it is fetched from the adapter by the
        // pager's current position.
        FragMonthlyCalendar cal = (FragMonthlyCalendar)adapter.getFragmentAt(pager.getCurrentItem());

        dragDrop.startDrag(cal, cardId, displayName, (int)x, (int)y, width, height);
    }

    @Override
    public void onDaySelected(int year, int month, int day, ArrayList<CalendarEvent> events) {
        // Ignores taps that arrive too soon after the previous one.
        if (ClickDebounce.isTooSoon(this)){
            return;
        }

        switch (getMode()){
            case 0:
                // In mode 0 a day with no events and no label from DayLabels opens nothing.
                if (events.size() == 0 && DayLabels.labelOf(year, month, day) == null){
                    // イベントが一つもないのでダイアログを表示しない
                    return;
                }
                DiagFragEventList dialog = DiagFragEventList.newInstance(toCalendarEvents(events), year, month, day);
                Intent intent = ActivityDetailPagerDialogCommon.createIntent(getActivity(), dialog);
                ClickDebounce.startActivity(getActivity(), intent);
                break;
            case 1:
                // In mode 1 the editor is opened for a result with request code 0, which
                // onActivityResult handles.
                FragEventEdit fragment = FragEventEdit.newInstanceFromActivity(getCardId(), year, month, day);
                ClickDebounce.startActivityForResult(this, ActivityDialogCommon.createIntent(getActivity(), fragment), 0);
                break;
        }
    }

    @Override
    public void onDaySelectedWithDate(int year, int month, int day, ArrayList<CalendarEvent> events, CalendarDate target) {
        // 対応する日付のイベントがないとアラートを表示する
        boolean flg = false;
        // The dialog opens only if some event on that day matches target; otherwise a toast
        // reports the event missing, and nothing else happens if the fragment is detached.
        for (CalendarEvent e: events){
            if (e.matches(target)) {
                flg = true;
                break;
            }
        }
        if (!flg) {
            // event not found
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.cal_alarm_notification_event_not_found, Toast.LENGTH_LONG).show();
            }
            return;
        }

        // Passing target lets the list dialog open at that event.
        DiagFragEventList dialog = DiagFragEventList.newInstance(toCalendarEvents(events), year, month, day, target);
        Intent intent = ActivityDetailPagerDialogCommon.createIntent(getActivity(), dialog);
        ClickDebounce.startActivity(getActivity(), intent);
    }

    @Override
    public void onDayLongPressed(int year, int month, int day, ArrayList<CalendarEvent> events) {
        // Do nothing
    }

    @Override
    public void onTodayClicked() {
        Date d = new Date();
        // Jumps to the current month, computed from Date as in forCurrentMonth.
        pager.setCurrentItem(adapter.positionOf(d.getYear() + 1900, d.getMonth()));
    }

    /**
     * Copies the events one by one into a list typed as CalendarDate, which the dialog factories
     * take; each CalendarEvent is added as a CalendarDate.
     */
    private ArrayList<jp.lanlebex.card.ui.calendar.CalendarDate> toCalendarEvents(ArrayList<CalendarEvent> e){
        ArrayList<jp.lanlebex.card.ui.calendar.CalendarDate> ret = new ArrayList<>();
        for (CalendarEvent event: e){
            ret.add(event);
        }

        return ret;
    }

    @Override
    public void onCardDropped(CardId cardId, int year, int month, int day) {

        // Dropping a card on a day opens an event editor for that card and date.
        ClickDebounce.showFragment(this, FragEventEdit.newInstance(cardId, year, month, day));
    }
}
