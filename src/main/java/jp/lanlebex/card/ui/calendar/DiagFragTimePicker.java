/*
 * Wraps the platform TimePickerDialog. newInstance keeps the listener and the starting time in
 * plain fields, and the picked hour and minute go to the listener.
 */
package jp.lanlebex.card.ui.calendar;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/** 24-hour time picker reporting to its listener. */
public class DiagFragTimePicker extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(int hour, int min);
    }

    private OnTimeSetListener listener;
    private int hour, minute;

    public static DiagFragTimePicker newInstance(OnTimeSetListener listener, int hour, int minute) {
        DiagFragTimePicker f = new DiagFragTimePicker();
        f.listener = listener;
        f.hour = hour;
        f.minute = minute;
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The final true selects the 24-hour display.
        return new TimePickerDialog(requireContext(), (view, h, m) -> {
            if (listener != null) listener.onTimeSet(h, m);
        }, hour, minute, true);
    }
}
