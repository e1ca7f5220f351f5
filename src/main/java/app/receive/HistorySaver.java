package app.receive;

import android.content.Context;
import android.os.Handler;

import app.coupon2.CommHub;

import java.util.ArrayList;

import jp.lanlebex.card.db.provider.ReceiveHistoryProvider;

/**
 * Ends a receive: once the history writes queued before it on the CommHub thread are done, the
 * grouped receive history is told of the new rows and the callback runs on the calling thread.
 */
public class HistorySaver {

    public interface Callback {
        void onDone();
    }

    private final Context context;

    public HistorySaver(Context context) {
        this.context = context.getApplicationContext();
    }

    public void save(ArrayList items, Callback callback) {
        final Handler caller = new Handler();
        CommHub.handler.post(() -> {
            if (items != null && !items.isEmpty()) {
                context.getContentResolver().notifyChange(
                        ReceiveHistoryProvider.ReceiveHistoryColumns.CONTENT_GROUPED_URI, null);
            }
            caller.post(callback::onDone);
        });
    }
}
