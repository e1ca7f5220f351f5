package jp.lanlebex.card.server;

import android.content.Context;

import app.coupon2.ShopCardCache;
import jp.lanlebex.jiriri.MyApp;
import jp.lanlebex.jiriri.ZErr;

/** Fetches the map's shops changed since the last fetch, then reports its error (null on success). */
public class ServerFetch {

    public interface Callback {
        void onFinished(ZErr err);
    }

    private final Context context;

    public ServerFetch(Context context) {
        this.context = context;
    }

    public void run(Callback callback) {
        new ShopCardCache(context).requestRefresh((success, error) -> callback.onFinished(error), MyApp.appScope());
    }

    /** Forgets the last fetch's date, so the next fetch gets every shop. */
    public void clear() {
        new ShopCardCache(context).clearDate();
    }
}
