package jp.lanlebex.card.alarm;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarms in three lists: due (ring time passed, not rung yet), already rung, and pending
 * (in ring-time order). The current alarm is the next pending one.
 */
public class AlarmList {

    private final ArrayList<AlarmEntry> due = new ArrayList<>();
    private final ArrayList<AlarmEntry> rung = new ArrayList<>();
    private final ArrayList<AlarmEntry> pending = new ArrayList<>();

    /** Due alarms. */
    public List<AlarmEntry> getDueAlarms() {
        return due;
    }

    /** Alarms that have rung. */
    public List<AlarmEntry> getRungAlarms() {
        return rung;
    }

    /** Pending alarms, earliest first. */
    public List<AlarmEntry> getPendingAlarms() {
        return pending;
    }

    public AlarmEntry getCurrentAlarm() {
        return pending.isEmpty() ? null : pending.get(0);
    }
}
