/*
 * Wraps the platform DatePickerDialog. newInstance keeps the listener and the starting date in
 * plain fields, and onCreateDialog opens the dialog on them and passes the picked year, month
 * (0-11) and day to the listener.
 */
package jp.lanlebex.card.ui.calendar;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/** Date picker (month 0-11) reporting to its listener. */
public class DiagFragDatePicker extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }

    /**
     * Not in the arguments: an instance made without newInstance has a null listener and a date of
     * 0/0/0.
     */
    private OnDateSetListener listener;
    private int year, month, day;

    public static DiagFragDatePicker newInstance(OnDateSetListener listener, int year, int month, int day) {
        DiagFragDatePicker f = new DiagFragDatePicker();
        f.listener = listener;
        f.year = year;
        f.month = month;
        f.day = day;
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DatePickerDialog(requireContext(), (view, y, m, d) -> {
            if (listener != null) listener.onDateSet(y, m, d);
        }, year, month, day);
    }
}
