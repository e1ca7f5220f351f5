/*
 * Shows a dialog with a list of string choices and passes the tapped index to the listener.
 * newInstance keeps the items both in a field and in the arguments, but keeps the listener only in
 * the field.
 */
package jp.lanlebex.card.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/** A list of choices; the chosen index goes to the listener. */
public class FragChooserDialog extends DialogFragment {

    public interface ChooserListener {
        void onSelected(int which);
    }

    private ArrayList<String> items = new ArrayList<>();
    private ChooserListener listener;

    public static FragChooserDialog newInstance(ArrayList<String> items, ChooserListener listener) {
        FragChooserDialog f = new FragChooserDialog();
        f.items = items;
        f.listener = listener;
        Bundle args = new Bundle();
        args.putStringArrayList("items", items);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            ArrayList<String> saved = getArguments().getStringArrayList("items");
            // After the fragment is recreated, the field list is empty and the listener is null.
            // The arguments then supply the items, and a tap reaches no listener.
            if (saved != null) items = saved;
        }
        return new AlertDialog.Builder(requireContext())
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    if (listener != null) listener.onSelected(which);
                })
                .create();
    }
}
