/*
 * A dialog that creates or edits one calendar event for a card: a memo or reservation with a date,
 * a time, an all-day flag, memo text and an alarm trigger string. The factories fill plain fields,
 * and onCreateView wires the widgets and, after recreation, reads the fields back from the bundle.
 * onResume and every change handler call updateViews, which redraws the widgets from the fields
 * and may rewrite the trigger. Save builds a CalendarDate, posts the write to
 * ServerHandler.handler, dismisses, and then notifies the target fragment or sets the activity
 * result.
 */
package jp.lanlebex.card.ui.calendar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.util.Date;
import java.util.UUID;

import jp.lanlebex.card.db.CardDatabase2;
import jp.lanlebex.card.db.EventWriter;
import jp.lanlebex.card.sdk.data.CardId;
import jp.lanlebex.card.sdk.data.CardIdFactory;
import jp.lanlebex.card.server.ServerHandler;
import jp.lanlebex.card.ui.common.ClickDebounce;
import jp.lanlebex.card.ui.input.TextInputFilter;
import jp.lanlebex.card.ui.widgets.CheckableLinearLayout;
import jp.lanlebex.jiriri.R;

/**
 * Serves as its own listener for clicks, all-day toggling, picker results and alarm clicks, so
 * every edit passes through the fields below before updateViews redraws them.
 */
public class FragEventEdit extends DialogFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        DiagFragDatePicker.OnDateSetListener,
        DiagFragTimePicker.OnTimeSetListener,
        ViewAlarm.AlarmClickListener {

    /**
     * When a target fragment is set, it must implement this interface, because the save path casts
     * it without checking.
     */
    public interface OnEventSavedListener {

        void onEventSaved();
    }

    private CheckableLinearLayout typeMemoView;
    private CheckableLinearLayout typeReservationView;
    private Button dateButton;
    private Button timeButton;
    private CheckBox allDayCheckBox;
    private EditText memoInput;
    private ViewAlarm alarmView;

    // データ
    private CardId cardId;
    /**
     * A null eventId marks a new event; save then generates a random UUID for it.
     */
    private String eventId;
    private int year;
    private int month;  //0-11
    private int day;
    private int hour;
    private int minute;
    /**
     * Save reads the category from typeMemoView rather than from this field; the two agree because
     * updateViews keeps the toggles in step with it.
     */
    private int category;   // 0: memo, 1: reservation
    private boolean allDay;
    private String memo;
    /**
     * Parsed by AlarmLabels, shown by alarmView and handed to EventWriter; new events start with
     * "-PT3D".
     */
    private String trigger;
    private boolean fromActivity;   //trueの場合、保存時にActivityにRESULT_OKを返す

    /**
     * Copies an existing entry into a new dialog, rebuilding the CardId from its two parts through
     * CardDatabase2 and looking up the stored trigger for the event's id.
     */
    public static FragEventEdit fromEntry(Context context, CalendarDate entry) {
        FragEventEdit frag = new FragEventEdit();
        frag.cardId = CardDatabase2.resolve(context, CardIdFactory.create(
                entry.cardIdPart1, entry.cardIdPart2
        ));
        frag.eventId = entry.eventId;
        frag.year = entry.getYear();
        frag.month = entry.getMonth();
        frag.day = entry.getDay();
        frag.hour = entry.getHour();
        frag.minute = entry.getMinute();
        frag.category = entry.category;
        frag.allDay = entry.allDay;
        frag.memo = entry.memo;
        frag.trigger = ViewAlarm.lookupTrigger(context, entry.targetType, 0L, entry.eventId);
        return frag;
    }

    /**
     * Defaults to 9:00, except when the requested date is today, where the current time is used
     * instead; for example, opening today's date at 14:35 gives hour 14 and minute 35.
     * Date.getYear counts from 1900, hence the +1900, and getMonth is 0-11 like the month field.
     */
    public static FragEventEdit newInstance(CardId cardId, int year, int month, int day) {
        Date now = new Date();
        int hour = 9;
        int min = 0;
        if (year == now.getYear() + 1900 && month == now.getMonth() && day == now.getDate()) {
            hour = now.getHours();
            min = now.getMinutes();
        }

        FragEventEdit frag = new FragEventEdit();
        frag.cardId = cardId;
        frag.eventId = null;
        frag.year = year;
        frag.month = month;
        frag.day = day;
        frag.hour = hour;
        frag.minute = min;
        frag.category = 1;
        frag.allDay = false;
        frag.memo = "";
        frag.trigger = "-PT3D";
        return frag;
    }

    /**
     * Same as newInstance, but save will also call setResult(RESULT_OK) on the hosting activity.
     */
    public static FragEventEdit newInstanceFromActivity(CardId cardId, int year, int month, int day) {
        FragEventEdit frag = newInstance(cardId, year, month, day);
        frag.fromActivity = true;
        return frag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Each key written here must match the read in onCreateView, which restores the fields
        // from the same bundle.
        super.onSaveInstanceState(outState);
        outState.putParcelable("cardId", cardId);
        outState.putString("eventId", eventId);
        outState.putInt("year", year);
        outState.putInt("month", month);
        outState.putInt("day", day);
        outState.putInt("hour", hour);
        outState.putInt("min", minute);
        outState.putInt("category", category);
        outState.putString("trigger", trigger);
        outState.putBoolean("fromActivity", fromActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_edit_event, null);
        typeMemoView = v.findViewById(R.id.typeMemo);
        typeReservationView = v.findViewById(R.id.typeReservation);
        dateButton = v.findViewById(R.id.date);
        timeButton = v.findViewById(R.id.time);
        allDayCheckBox = v.findViewById(R.id.allDay);
        memoInput = v.findViewById(R.id.memo);
        View cancelButton = v.findViewById(R.id.cancelButton);
        View saveButton = v.findViewById(R.id.saveButton);
        alarmView = v.findViewById(R.id.alarm);

        typeMemoView.setOnClickListener(this);
        typeReservationView.setOnClickListener(this);
        dateButton.setOnClickListener(this);
        timeButton.setOnClickListener(this);
        allDayCheckBox.setOnCheckedChangeListener(this);
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        alarmView.setListener(this);
        // Memo text goes through TextInputFilter and is capped at 255 characters.
        memoInput.setFilters(new InputFilter[]{new TextInputFilter(), new InputFilter.LengthFilter(255)});

        // On first creation the widgets are seeded from the fields; after recreation only the
        // fields are restored here, and the buttons and toggles are drawn later in onResume.
        if (savedInstanceState == null) {
            allDayCheckBox.setChecked(allDay);
            memoInput.setText(memo);
        } else {
            cardId = savedInstanceState.getParcelable("cardId");
            eventId = savedInstanceState.getString("eventId");
            year = savedInstanceState.getInt("year");
            month = savedInstanceState.getInt("month");
            day = savedInstanceState.getInt("day");
            hour = savedInstanceState.getInt("hour");
            minute = savedInstanceState.getInt("min");
            category = savedInstanceState.getInt("category");
            trigger = savedInstanceState.getString("trigger");
            fromActivity = savedInstanceState.getBoolean("fromActivity");
        }
        return v;
    }

    /**
     * Formats the date with month + 1 because the field is 0-11, disables the time button while
     * all-day is checked, and keeps the two type toggles mutually exclusive.
     */
    private void updateViews() {
        dateButton.setText(String.format("%04d/%02d/%02d", year, month + 1, day));
        timeButton.setText(String.format("%02d:%02d", hour, minute));
        if (allDayCheckBox.isChecked()) {
            timeButton.setEnabled(false);
        } else {
            timeButton.setEnabled(true);
        }

        if (category == 0) {
            typeReservationView.setChecked(false);
            typeMemoView.setChecked(true);
        } else {
            typeReservationView.setChecked(true);
            typeMemoView.setChecked(false);
        }

        //通知設定が「当日の時刻指定」のままに件の予定を「終日」にしたら「当日」に変える
        AlarmLabels labels = AlarmLabels.parse(trigger);
        // This runs on every redraw, so the trigger is replaced with "-PT0M" whether the all-day
        // box was just ticked or the alarm was picked later.
        if (labels.isDayAlarm() && labels.hasTimeOfDay() && allDayCheckBox.isChecked()) {
            trigger = "-PT0M";
            Toast.makeText(getActivity(), "通知を当日に変更しました", Toast.LENGTH_SHORT).show();
        }
        alarmView.setData(5, trigger, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateViews();
    }

    @Override
    public void onClick(View v) {
        // Ignores the click when ClickDebounce reports it as debounced, before any field or dialog
        // is touched.
        if (ClickDebounce.isDebounced(this)) {
            return;
        }
        switch (v.getId()) {
            case R.id.typeMemo:
                category = 0;
                updateViews();
                break;

            case R.id.typeReservation:
                category = 1;
                updateViews();
                break;

            case R.id.date:
                ClickDebounce.showDialog(this, DiagFragDatePicker.newInstance(this, year, month, day));
                break;

            case R.id.time:
                ClickDebounce.showDialog(this, DiagFragTimePicker.newInstance(this, hour, minute));
                break;

            case R.id.cancelButton:
                dismiss();
                break;

            case R.id.saveButton:
                // The current widget states are copied into final locals so that the CalendarDate
                // reflects what the dialog shows at the moment of saving.
                final int cate = typeMemoView.isChecked() ? 0 : 1;
                final String eid = eventId != null ? eventId : UUID.randomUUID().toString();
                final boolean allDay = allDayCheckBox.isChecked();
                final int y = year;
                final int m = month;
                final int d = day;
                final int h = hour;
                final int min = minute;
                final String memo = memoInput.getText().toString();
                // Without a CardId, both id parts are stored as zero.
                final int cardIdPart1 = (cardId != null ? cardId.getIntPart() : 0);
                final long cardIdPart2 = (cardId != null ? cardId.getLongPart() : 0L);
                CalendarDate e = CalendarDate.create(cate, eid, allDay, y, m, d, h, min, null, memo, cardIdPart1, cardIdPart2);

                // The activity is taken before dismiss, so the posted write and setResult still
                // use the activity that was current at save time.
                final Activity a = getActivity();

                // The write only runs later on ServerHandler.handler; dismiss, the listener and
                // setResult all run without waiting for it, so onEventSaved can fire before the
                // event is written.
                ServerHandler.handler.post(() -> {
                    saveEvent(a, e);
                });

                dismiss();

                if (getTargetFragment() != null) {
                    ((OnEventSavedListener)getTargetFragment()).onEventSaved();
                }
                if (fromActivity) {
                    a.setResult(Activity.RESULT_OK);
                }
                break;
        }
    }

    /**
     * Reads the trigger field when the posted task runs, not when save was clicked, and writes it
     * together with the entry between open and close.
     */
    private void saveEvent(Activity activity, CalendarDate entry) {
        EventWriter writer = new EventWriter(activity);
        writer.open();
        writer.write(trigger, entry);
        writer.close();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggling all-day redraws, which enables or disables the time button and may replace a
        // time-of-day alarm.
        updateViews();
    }

    @Override
    public void onTimeSet(int hour, int min) {
        // The time picker callback stores the new values and redraws the time button.
        this.hour = hour;
        this.minute = min;
        updateViews();
    }

    @Override
    public void onDateSet(int year, int month, int day) {
        // The month from the date picker is stored as is and must be 0-11 to match the field.
        this.year = year;
        this.month = month;
        this.day = day;
        updateViews();
    }

    @Override
    public void onAlarmClick(ViewAlarm viewAlarm, int targetType, long targetId) {
        if (ClickDebounce.isDebounced(this)) {
            return;
        }

        // The chooser receives whether all-day is unchecked; the chosen trigger replaces the field
        // and passes through updateViews, so the all-day rule above still applies to it.
        ClickDebounce.showDialog(this, DiagAlarmChooser.newInstance(5, true, !allDayCheckBox.isChecked(), new DiagAlarmChooser.OnAlarmChosenListener() {
            @Override
            public void onAlarmSelected(String trigger) {
                FragEventEdit.this.trigger = trigger;
                updateViews();
            }
        }));
    }
}
