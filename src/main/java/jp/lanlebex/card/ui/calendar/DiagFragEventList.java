/*
 * newInstance packs a day's entries, its date and an optional target into the fragment arguments.
 * onCreateView turns each entry into a ViewEvent row, and each row reports back through the
 * Listener2 callbacks. An alarm change opens DiagAlarmChooser and, on ServerHandler.handler,
 * inserts an alarm row, reruns AlarmScheduler and then refreshes the row. A delete removes the
 * database rows in the same way but drops the row from the list at once. Edit opens FragEventEdit
 * and closes this list.
 */
package jp.lanlebex.card.ui.calendar;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Locale;

import jp.lanlebex.card.alarm.AlarmScheduler;
import jp.lanlebex.card.db.AlarmContract;
import jp.lanlebex.card.db.ScheduleContract;
import jp.lanlebex.card.server.ServerHandler;
import jp.lanlebex.card.ui.common.ClickDebounce;
import jp.lanlebex.jiriri.R;

/**
 * One day's entries (and its holiday), each with its alarm; an entry's alarm can be changed,
 * user events edited or deleted. A target entry is shown selected.
 */
public class DiagFragEventList extends DialogFragment implements ViewEvent.Listener2 {

    /**
     * Kept so onDeleteEvent can take a row out; set in onCreateView.
     */
    private LinearLayout list;

    public static DiagFragEventList newInstance(ArrayList<CalendarDate> events, int year, int month, int day) {
        return newInstance(events, year, month, day, null);
    }

    public static DiagFragEventList newInstance(ArrayList<CalendarDate> events, int year, int month, int day, CalendarDate target) {
        DiagFragEventList f = new DiagFragEventList();
        Bundle args = new Bundle();
        args.putSerializable("events", events);
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);
        // The target may be null. CalendarEvent's thumbnail view and bitmap are transient, so they
        // are not carried in these arguments.
        args.putSerializable("target", target);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.diagfrag_event_list, container, false);
        Bundle args = requireArguments();
        int year = args.getInt("year");
        int month = args.getInt("month");
        int day = args.getInt("day");
        ((TextView) v.findViewById(R.id.title)).setText(String.format(Locale.JAPAN, "%d/%d/%d", year, month + 1, day));
        String label = DayLabels.labelOf(year, month, day);
        TextView labelView = v.findViewById(R.id.label);
        labelView.setText(label);
        labelView.setVisibility(label == null ? View.GONE : View.VISIBLE);
        v.findViewById(R.id.closeButton).setOnClickListener(b -> dismiss());

        list = v.findViewById(R.id.list);
        CalendarDate target = (CalendarDate) args.getSerializable("target");
        for (CalendarDate e : (ArrayList<CalendarDate>) args.getSerializable("events")) {
            ViewEvent row = new ViewEvent(requireContext());
            row.setData(e);
            row.setListener(this);
            // Only a CalendarEvent row can be shown selected, since matches is defined there; a
            // plain CalendarDate never is.
            row.setAsSelected(target != null && e instanceof CalendarEvent && ((CalendarEvent) e).matches(target));
            list.addView(row);
        }
        return v;
    }

    @Override
    public void onAlarmChanged(final ViewEvent v, final CalendarDate event) {
        if (ClickDebounce.isDebounced(this)) return;
        // The application context is taken because the insert runs later from the handler, when
        // this dialog may be gone.
        final Context context = requireContext().getApplicationContext();
        // A "no alarm" choice is always offered; minute and hour choices appear only for timed
        // entries.
        ClickDebounce.showDialog(this, DiagAlarmChooser.newInstance(event.type, true, !event.allDay, trigger -> {
            ServerHandler.handler.post(() -> {
                int targetType = ViewAlarm.toTargetType(event.targetType);
                ContentValues values = new ContentValues();
                values.put("targetType", targetType);
                // The target type decides the key: a long id, or else targetLongId 0 together with
                // the string id.
                if (ViewAlarm.usesLongId(targetType)) {
                    values.put("targetLongId", event.targetId);
                } else {
                    values.put("targetLongId", 0L);
                    values.put("targetStrId", event.targetStrId);
                }
                values.put("trigger", trigger);
                // The alarm is stored as active and not yet rung, even for an empty trigger.
                values.put("active", 1);
                values.put("rung", 0);
                context.getContentResolver().insert(AlarmContract.CONTENT_URI, values);
                AlarmScheduler.startAlarmProcess(context);
                // View.post runs the refresh on the UI thread.
                v.post(() -> v.setData(event));
            });
        }));
    }

    @Override
    public void onEditEvent(ViewEvent v, CalendarDate event) {
        // The edit dialog replaces this list, which is dismissed straight away.
        ClickDebounce.showDialog(this, FragEventEdit.fromEntry(requireContext(), event));
        dismiss();
    }

    @Override
    public void onDeleteEvent(ViewEvent v, CalendarDate event) {
        final Context context = requireContext().getApplicationContext();
        // The values are copied before posting, so the background delete does not read from the
        // view.
        final String eventId = event.eventId;
        final int targetType = ViewAlarm.toTargetType(event.targetType);
        final long targetId = event.targetId;
        ServerHandler.handler.post(() -> {
            // A user event loses its schedule row and its alarms (alarm target type 3 by string
            // id). Other entries keep their row and lose only their alarm.
            if (event.type == 5) {
                context.getContentResolver().delete(ScheduleContract.CONTENT_URI, "eventId = ?", new String[]{eventId});
                context.getContentResolver().delete(AlarmContract.CONTENT_URI, "targetType = 3 AND targetStrId = ?", new String[]{eventId});
            } else {
                context.getContentResolver().delete(AlarmContract.CONTENT_URI, "targetType = ? AND targetLongId = ?",
                        new String[]{String.valueOf(targetType), String.valueOf(targetId)});
            }
            AlarmScheduler.startAlarmProcess(context);
        });
        // The row disappears at once, without waiting for the database delete.
        list.removeView(v);
    }
}
