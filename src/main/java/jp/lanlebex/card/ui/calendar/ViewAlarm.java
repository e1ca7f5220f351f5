/*
 * Shows the alarm state of a calendar target as an on or off text-and-icon pair, and hides itself
 * for event types that have no alarm target. Two bind methods look up the active trigger
 * synchronously in the alarm provider; setData takes the trigger directly, and each of the three
 * calls refresh. Child views are found in onFinishInflate, so the view must come from a layout
 * before any bind or setData call. A click reports the stored event type and id to the listener.
 */
package jp.lanlebex.card.ui.calendar;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lanlebex.card.db.AlarmContract;
import jp.lanlebex.card.db.ScheduleContract;
import jp.lanlebex.jiriri.R;

public class ViewAlarm extends LinearLayout {

    private TextView alarmTextOnView;
    private TextView alarmTextOffView;
    private ImageView alarmOnIcon;
    private ImageView alarmOffIcon;

    private AlarmClickListener listener;

    /**
     * Holds the event type, not the alarm target type; toTargetType converts it wherever a target
     * type is needed.
     */
    private int targetType;
    private long targetId;
    /**
     * Used instead of targetId when the mapped alarm target type is 3.
     */
    private String targetStrId;
    /**
     * null when no active alarm row exists. A row whose trigger column is null gives "".
     */
    private String trigger;
    private boolean active;

    public interface AlarmClickListener {
        void onAlarmClick(ViewAlarm viewAlarm, int targetType, long targetId);
    }

    public ViewAlarm(Context context) {
        super(context);
    }

    public ViewAlarm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewAlarm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Skips view lookups in the layout editor.
        if (isInEditMode()) return;

        alarmTextOnView = (TextView) findViewById(R.id.alarmTextOn);
        alarmTextOffView = (TextView) findViewById(R.id.alarmTextOff);
        alarmOnIcon = (ImageView) findViewById(R.id.alarmOn);
        alarmOffIcon = (ImageView) findViewById(R.id.alarmOff);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the raw event type and id, so after setData the id is always 0.
                    listener.onAlarmClick(ViewAlarm.this, targetType, targetId);
                }
            }
        });
    }

    /*
     Set alarm data with a CalendarDate object.
     Refreshes the view automatically.
     returns true if an alarm is set.
    */
    public boolean bind(CalendarDate date) {
        targetType = date.targetType;
        targetId = date.targetId;
        targetStrId = date.targetStrId;

        trigger = lookupTrigger(getContext(), targetType, targetId, targetStrId);
        // active comes from the schedule by event type and scheduleId. The lookup itself only
        // finds rows with active = 1.
        active = ScheduleContract.isActive(date.targetType, date.scheduleId);

        refresh();

        // true whenever an active alarm row was found, even one with an empty trigger.
        return (trigger != null);
    }

    /*
     Set data which is to look up.
     Refreshes the view automatically.
     returns true if an alarm is set.
    */
    public boolean bind(int targetType, long targetId) {
        this.targetType = targetType;
        this.targetId = targetId;
        this.targetStrId = null;

        trigger = lookupTrigger(getContext(), targetType, targetId, targetStrId);
        // Without a schedule, this binder always treats the alarm as active.
        active = true;

        refresh();

        return (trigger != null);
    }

    /*
     Set alarm data directly.
     Refreshes the view automatically.
    */
    public void setData(int targetType, String trigger, boolean active) {
        this.targetType = targetType;
        // Direct data has no target id, so a click reports 0.
        this.targetId = 0;
        this.targetStrId = null;

        this.trigger = trigger;
        this.active = active;

        refresh();
    }

    /*
     Synchronously look up an alarm trigger.
     Returns null if no alarm is set.
    */
    public static String lookupTrigger(Context context, int targetType, long targetId, String targetStrId) {

        /*
         Map the event type to the alarm target type.
        */
        int targetTypeTD = toTargetType(targetType);
        // Event types without an alarm mapping return null without querying.
        if (targetTypeTD == -1) return null;

        String where = null;
        String[] args = null;

        // usesLongId takes the mapped target type. Only target type 3 matches on targetStrId.
        if (usesLongId(targetTypeTD)) {
            where = "targetType=? AND targetLongId=? AND active=?";
            args = new String[]{
                    String.valueOf(targetTypeTD),
                    String.valueOf(targetId),
                    "1",
            };
        } else {
            where = "targetType=? AND targetStrId=? AND active=?";
            args = new String[]{
                    String.valueOf(targetTypeTD),
                    targetStrId,
                    "1",
            };
        }

        Cursor c = null;
        try {
            c = context.getContentResolver().query(
                    AlarmContract.CONTENT_URI,
                    new String[]{"trigger"},
                    where,
                    args,
                    null
            );

            // Only the first matching row is read.
            if (!c.moveToFirst()) {
                return null;
            }

            String s = c.getString(c.getColumnIndexOrThrow("trigger"));
            // Maps a null trigger column to "" so the caller still sees an alarm as set.
            return (s != null) ? s : "";

        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public void setListener(AlarmClickListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        // Views whose event type has no alarm mapping are hidden and their text is not updated.
        if (toTargetType(targetType) == -1) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            // Selected state follows whether a non-empty trigger is present.
            if (TextUtils.isEmpty(trigger)) {
                setSelected(false);
            } else {
                setSelected(true);
            }

            // AlarmLabels builds the text from the trigger and active flag. Exact equality with
            // the fixed off label picks the off text and icon; any other text shows the on pair.
            String alarmText = AlarmLabels.parse(trigger).toText(active);
            if (alarmText.equals("通知なし")) {
                alarmTextOnView.setVisibility(GONE);
                alarmTextOffView.setVisibility(VISIBLE);

                alarmOnIcon.setVisibility(GONE);
                alarmOffIcon.setVisibility(VISIBLE);

                alarmTextOffView.setText(alarmText);
            } else {
                alarmTextOnView.setVisibility(VISIBLE);
                alarmTextOffView.setVisibility(GONE);

                alarmOnIcon.setVisibility(VISIBLE);
                alarmOffIcon.setVisibility(GONE);

                alarmTextOnView.setText(alarmText);
            }
        }
    }

    /**
     * Maps event types to alarm target types: 1 and 2 become 0, 3 becomes 1, 4 becomes 2, 5
     * becomes 3, and anything else becomes −1, meaning no alarm.
     */
    public static int toTargetType(int tt) {
        switch(tt) {
            case 1:
            case 2:
                return 0;
            case 3:
                return 1;
            case 4:
                return 2;
            case 5:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * Expects an alarm target type, the output of toTargetType, not an event type.
     */
    public static boolean usesLongId(int tt) {
        return (tt != 3);
    }
}
