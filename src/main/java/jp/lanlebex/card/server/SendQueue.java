package jp.lanlebex.card.server;

import android.content.Context;

import app.coupon2.UnsentFlagSync;
import jp.lanlebex.jiriri.ZErr;

/** Sends what waits to be sent (the read flags not yet sent; they go in the background), then the calendar's refresh step reports (null error on success). */
public class SendQueue {

    public interface Callback {
        void onFinished(ZErr err);
    }

    private final Context context;

    public SendQueue(Context context) {
        this.context = context;
    }

    public void run(Callback callback) {
        new UnsentFlagSync().sendUnsentFlags(context);
        CalendarRefresh.run(context, callback::onFinished);
    }
}
