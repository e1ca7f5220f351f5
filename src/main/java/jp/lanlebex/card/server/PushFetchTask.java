package jp.lanlebex.card.server;

import android.content.Context;

import jp.lanlebex.jiriri.ZErr;

/** The calendar's refresh step (no server client is in the build yet: the calendar's data is read again from the card database), then reports (null error on success). */
public class PushFetchTask {

    public interface Callback {
        void onFinished(ZErr error);
    }

    private static PushFetchTask instance;

    private final Context context;

    private PushFetchTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushFetchTask getInstance(Context context) {
        if (instance == null) {
            instance = new PushFetchTask(context);
        }
        return instance;
    }

    public void run(Callback callback) {
        CalendarRefresh.run(context, callback::onFinished);
    }
}
