package jp.lanlebex.card.server;

import android.content.Context;

import app.coupon2.SyncManager;
import jp.lanlebex.jiriri.ZErr;

/** Starts the full sync now (it runs in the background), then the calendar's refresh step reports (null error on success). */
public class ServerSync {

    public interface Callback {
        void onFinished(ZErr err);
    }

    private final Context context;

    public ServerSync(Context context) {
        this.context = context;
    }

    public void run(Callback callback) {
        new SyncManager(context).runSync(true, false);
        CalendarRefresh.run(context, callback::onFinished);
    }

    /** Forgets when the last sync ran, so the next one is not held back. */
    public void clear() {
        new SyncManager(context).clearLastSyncDate();
    }
}
