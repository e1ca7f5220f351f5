package jp.lanlebex.card.image;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, where image results are delivered. */
public final class UiHandlers {

    private static Handler handler;

    private UiHandlers() {
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
