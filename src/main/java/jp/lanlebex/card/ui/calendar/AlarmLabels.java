package jp.lanlebex.card.ui.calendar;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An alarm trigger "-PT&lt;n&gt;&lt;unit&gt;": n minutes (M) or hours (H) before the event, on the
 * event's day, or n days (D) or months (m) before it at the notification hour. Empty or null:
 * no alarm.
 */
public class AlarmLabels {

    private static final Pattern TRIGGER = Pattern.compile("^-PT(\\d+)([MHDm])$");

    private final int amount;
    private final char unit;

    private AlarmLabels(int amount, char unit) {
        this.amount = amount;
        this.unit = unit;
    }

    public static AlarmLabels parse(String trigger) {
        if (!TextUtils.isEmpty(trigger)) {
            Matcher m = TRIGGER.matcher(trigger);
            if (m.matches()) {
                return new AlarmLabels(Integer.parseInt(m.group(1)), m.group(2).charAt(0));
            }
        }
        return new AlarmLabels(0, ' ');
    }

    /** Rings on the event's day (minutes or hours before it). */
    public boolean isDayAlarm() {
        return unit == 'M' || unit == 'H';
    }

    /** Rings at a time of day before the event's time, rather than at the event's time itself. */
    public boolean hasTimeOfDay() {
        return isDayAlarm() && amount > 0;
    }

    public String toText(boolean active) {
        if (!active) return "通知なし";
        switch (unit) {
            case 'M':
                return amount == 0 ? "当日" : amount + "分前";
            case 'H':
                return amount == 0 ? "当日" : amount + "時間前";
            case 'D':
                return amount + "日前";
            case 'm':
                return amount + "ヶ月前";
            default:
                return "通知なし";
        }
    }
}
