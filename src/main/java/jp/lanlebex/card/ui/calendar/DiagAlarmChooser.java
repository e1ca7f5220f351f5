package jp.lanlebex.card.ui.calendar;

import java.util.ArrayList;

import jp.lanlebex.card.ui.config.FragCalendarDialog;

/**
 * The alarm choices for an entry, shown in the calendar's list chooser: no alarm (when offered),
 * on the day, minutes or hours before (timed entries only), days or a month before.
 */
public class DiagAlarmChooser {

    public interface OnAlarmChosenListener {
        void onAlarmSelected(String trigger);
    }

    private DiagAlarmChooser() {
    }

    public static FragCalendarDialog newInstance(int targetType, boolean withNone, boolean withTimeOfDay,
                                                 final OnAlarmChosenListener listener) {
        final ArrayList<String> triggers = new ArrayList<>();
        if (withNone) triggers.add("");
        triggers.add("-PT0M");
        if (withTimeOfDay) {
            triggers.add("-PT30M");
            triggers.add("-PT1H");
            triggers.add("-PT3H");
        }
        triggers.add("-PT1D");
        triggers.add("-PT3D");
        triggers.add("-PT7D");
        triggers.add("-PT1m");

        ArrayList<String> labels = new ArrayList<>();
        for (String t : triggers) {
            labels.add(AlarmLabels.parse(t).toText(true));
        }
        return FragCalendarDialog.newInstance(labels, which -> listener.onAlarmSelected(triggers.get(which)));
    }
}
