package listeners;

import android.widget.CompoundButton;

/**
 * @brief Forwards checkedChangeListener calls to a callback together with the item position.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The row position is fixed when the listener is built, so one callback can serve many rows.
     * It is never updated if rows move.
     */
    final CheckedCallback callback;
    final int position;

    public CheckedChangeListener(CheckedCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton toggleButton, boolean isChecked) {
        callback.onItemCheckedChanged(position, toggleButton, isChecked);
    }

    /** @brief helper interface for checkedChangeListener calls */
    public interface CheckedCallback {
        void onItemCheckedChanged(int position, CompoundButton toggleButton, boolean isChecked);
    }

}
