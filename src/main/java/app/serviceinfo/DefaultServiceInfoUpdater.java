/*
 * Runs at most one service-info fetch at a time through HttpServiceInfoClient and reports the
 * result to the TaskListener given to execute. The fetch is configured by setUrl, setListener
 * (which takes the store) and setTimeout. isReady and updateWithHandler fetch only when the
 * store's last check falls on an earlier calendar day in a fixed GMT+9 zone, while start always
 * fetches. The fetcher field serves as both the busy flag and the identity checked in callbacks.
 * It is cleared on success, on failure and in stop2, which lets the next fetch begin. On success
 * the store records the local time and the server time.
 */
package app.serviceinfo;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.logging.Clock;

/**
 * Updates service information.
 */
public class DefaultServiceInfoUpdater implements ServiceInfoTask, ServiceInfoClient.Listener2 {
    ServiceInfoStore store;

    HttpServiceInfoClient fetcher;
    String suffix = null;
    long pollDelay = 0;
    long pollInterval = 3600000L;
    TaskListener listener;
    Handler handler;

    @Override
    public void setUrl(String s) {
        this.suffix = s;
    }

    @Override
    public void setListener(ServiceInfoStore listener) {
        this.store = listener;
    }

    @Override
    public void setTimeout(long ms) {
        this.pollDelay = ms;
    }

    @Override
    public boolean isReady() {
        // Binds the fetch callbacks to the calling thread's Looper and returns whether a fetch was
        // started.
        return updateWithHandler(new Handler(Looper.myLooper()));
    }

    /**
     * Called when the fetcher has finished successfully; records the time of this check.
     */
    @Override
    public void onSuccess(ServiceInfoClient fetcher, String serverTime) {
        // Callbacks from any fetcher other than the current one, such as one dropped by stop2, are
        // ignored.
        if (this.fetcher != fetcher) {
            return;
        }
        this.fetcher.setListener(null);
        this.fetcher = null;
        Date lastmodified = Clock.now();
        store.setLastCheck(lastmodified, serverTime);
        if (listener!=null) {
            listener.onSuccess(this);
        }
    }

    @Override
    public void onFailure(ServiceInfoClient caller, ServiceInfoClient.ServiceException error) {
        if (this.fetcher != caller) {
            return;
        }
        fetcher.setListener(null);
        fetcher = null;
        if (listener!=null) {
            listener.onFailure(this, error);
        }
    }

    @Override
    public void execute(TaskListener listener) {
        // Only records the listener; fetching starts through isReady, start or updateWithHandler.
        this.listener = listener;
    }

    boolean isUpdateNeeded() {
        // Example: a last check at 23:50 and a current time of 00:10 the next day, both in GMT+9,
        // give true. Two times on the same day give false, unless the current time is earlier, as
        // after a clock change.
        Calendar nowDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+9:00"));
        Calendar lastDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+9:00"));
        // When no check has been recorded yet, this always forces a fetch.
        if (store.getLastModified() == null) {
            return true;
        }
        nowDate .setTime(Clock.now());
        lastDate.setTime(store.getLastModified());
        if ((nowDate.get(Calendar.YEAR) != lastDate.get(Calendar.YEAR))
                || (nowDate.get(Calendar.MONTH) != lastDate.get(Calendar.MONTH))
                || (nowDate.get(Calendar.DATE) != lastDate.get(Calendar.DATE))
                || (nowDate.getTimeInMillis() < lastDate.getTimeInMillis())) {
            return true;
        } else {
            return false;
        }
    }

    public void start(Handler handler) {
        this.handler = handler;
        startFetch();
    }

    public boolean updateWithHandler(Handler handler) {
        this.handler = handler;
        if (isUpdateNeeded()) {
            startFetch();
            return true;
        } else {
            return false;
        }
    }


    void startFetch() {
        // A fetch already in progress makes this a no-op, so at most one fetcher runs.
        if (fetcher != null) {
            return;
        }
        // The stored value from getLastServerTime goes to the fetcher with the current keys.
        ArrayList services = store.getAll();
        fetcher = new HttpServiceInfoClient();
        fetcher.setListener(this);
        if (suffix != null) fetcher.setUrl(suffix);
        fetcher.setStorage(store);
        // The value set by setTimeout is passed here as it stands.
        fetcher.setSstId(pollDelay);
        fetcher.fetchServices(handler, services, null, true, store.getLastServerTime());
    }


    public void stop2() {
        handler = null;
        if (fetcher != null) {
            fetcher.stop();
            fetcher.setListener(null);
            fetcher = null;
        }
    }

}
