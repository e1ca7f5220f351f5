package jp.lanlebex.card.server;

import android.content.Context;

import jp.lanlebex.jiriri.ZErr;

/** The calendar's refresh step (no server client is in the build yet: the calendar's data is read again from the card database), then reports (null error on success). */
public class CardRefreshTask {

    public interface Callback {
        void onFinished(ZErr error);
    }

    private final Context context;

    public CardRefreshTask(Context context) {
        this.context = context;
    }

    public void run(Callback callback) {
        CalendarRefresh.run(context, callback::onFinished);
    }
}
