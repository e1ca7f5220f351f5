package net.lorralin;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A thread provider used to safely abort http request after the custom timeout configured
 * on {@link AbstractHttpTask}.
 */
public class BackgroundHandler {

    static volatile BackgroundHandler instance;

    HandlerThread thread;
    Handler handler;

    BackgroundHandler() {
        // The thread is started once and never stopped, so its looper stays available for later
        // tasks.
        thread = new HandlerThread(this.getClass().getName());
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Lazy and synchronized, so the first call creates the single looper thread shared by every
     * task for timeouts and aborts.
     */
    synchronized static BackgroundHandler getInstance() {
        if (instance == null) {
            instance = new BackgroundHandler();
        }
        return instance;
    }

    public Handler getHandler() {
        return this.handler;
    }
}
