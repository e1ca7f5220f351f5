package jp.lanlebex.card.server;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread for server and database work; posted tasks run one at a time, in order.
 */
public final class ServerHandler {

    private static final HandlerThread thread = new HandlerThread("ServerHandler");

    public static final Handler handler;

    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    private ServerHandler() {
    }
}
