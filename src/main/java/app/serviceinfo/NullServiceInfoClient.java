/*
 * Implements the client contract without network work: the setters only store values, and each
 * fetch reports success with an empty date string. The report is posted to the given handler or,
 * if that is null, to the calling thread's looper. stop does nothing, so a pending post still
 * reaches the listener.
 */
package app.serviceinfo;

import android.os.Handler;
import android.os.Looper;

class NullServiceInfoClient implements ServiceInfoClient {
    Listener2 listener = null;
    ServiceInfoStore store;
    String url = null;
    long sstId = 0L;

    /**
     * The null check is done when the post runs, not when it is queued.
     */
    private void notifyEmpty() {
        if (listener != null) {
            listener.onSuccess(this, "");
        }
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setStorage(ServiceInfoStore storage) {
        this.store = storage;
    }

    @Override
    public void setSstId(long sstId) {
        this.sstId = sstId;
    }

    @Override
    public void setListener(Listener2 listener) {
        this.listener = listener;
    }

    @Override
    public void fetchServiceInfo(Handler handler,
                                 int formatId, int serviceId,
                                 String sstQuery, boolean embedded, String lastUpdated) {
        if (handler != null) {
            handler.post(() -> notifyEmpty());
        } else {
            postNotification();
        }
    }

    void postNotification() {
        new Handler(Looper.myLooper()).post(() -> notifyEmpty());
    }

    @Override
    public void stop() {
    }
}
