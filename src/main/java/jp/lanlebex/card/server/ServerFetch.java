package jp.lanlebex.card.server;

import android.content.Context;

import jp.lanlebex.jiriri.ZErr;

/** The calendar's refresh step (no server client is in the build yet: the calendar's data is read again from the card database), then reports (null error on success). */
public class ServerFetch {

    public interface Callback {
        void onFinished(ZErr err);
    }

    private final Context context;

    public ServerFetch(Context context) {
        this.context = context;
    }

    public void run(Callback callback) {
        CalendarRefresh.run(context, callback::onFinished);
    }

    /** Makes the calendar read its data again. */
    public void clear() {
        context.getContentResolver().notifyChange(jp.lanlebex.card.db.ScheduleContract.CONTENT_URI, null);
    }
}
