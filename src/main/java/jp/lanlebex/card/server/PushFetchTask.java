package jp.lanlebex.card.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import jp.lanlebex.jiriri.ZErr;
import sync.BellSync;

/** Fetches the pushes the user was sent (the bell list) from the server and stores them, then reports on the main thread (null error on success). */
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
        final Handler main = new Handler(Looper.getMainLooper());
        ServerHandler.handler.post(() -> {
            ZErr error = BellSync.fetch();
            main.post(() -> callback.onFinished(error));
        });
    }
}
