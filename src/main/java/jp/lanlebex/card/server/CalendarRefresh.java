package jp.lanlebex.card.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import jp.lanlebex.card.db.ScheduleContract;
import jp.lanlebex.jiriri.ZErr;

/**
 * The refresh the calendar's tasks share: on the server thread, the calendar's data is read again
 * from the card database (its observers reload), and the result goes back on the main thread.
 */
final class CalendarRefresh {

    interface Result {
        void onResult(ZErr error);
    }

    private CalendarRefresh() {
    }

    static void run(Context context, Result result) {
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        ServerHandler.handler.post(() -> {
            app.getContentResolver().notifyChange(ScheduleContract.CONTENT_URI, null);
            main.post(() -> result.onResult(null));
        });
    }
}
