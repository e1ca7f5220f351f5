/*
 * Lazily starts one named background HandlerThread and hands out a Handler bound to its looper, so
 * all work posted through it runs in order on that single thread.
 */
package imageloader;

import android.os.Handler;
import android.os.HandlerThread;

public abstract class LoaderThread {
    static HandlerThread handlerThread;
    static Handler handler;

    /**
     * Synchronized so that concurrent first calls start only one thread; the thread is never quit
     * here.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            handlerThread = new HandlerThread("ExampleAppImageLoader");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        return handler;
    }
}
