package listeners;

import android.view.View;

/**
 * @brief Forwards onClickListener calls to a callback together with the item position.
 */
public final class ClickListener implements View.OnClickListener {

    final ClickCallback callback;
    final int position;

    /**
     * The position is final, so callbacks report the row index from when the listener was created,
     * not the current index.
     */
    public ClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClicked(position, view);
    }

    /** @brief helper interface for click calls */
    public interface ClickCallback {
        void onItemClicked(int position, View toggleButton);
    }
}
