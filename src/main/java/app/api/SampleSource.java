/*
 * Keeps a list of listeners with the newest at the front. It starts the one CI scanner when the
 * first listener arrives and stops it when the last one leaves. Each scan callback goes only to
 * the listener at the front.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import jp.co.evvofen.sstaudio.AudioException;
import jp.co.evvofen.tss.ci.v2.raw.CiRawScanner;
import jp.lanlebex.jiriri.MyApp;
import qp.SampleListener;

/**
 * Process-wide CI scanner shared among several listeners, like SharedSigma: it scans only while
 * at least one listener is registered, and events go to the most recently started one, on the
 * main thread.
 */
public class SampleSource {
    private static SampleSource instance;

    private final ArrayList<SampleListener> listeners = new ArrayList<SampleListener>();
    private final CiRawScanner scanner;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SampleSource() {
        scanner = new CiRawScanner(MyApp.getInstance());
    }

    public static synchronized SampleSource getInstance() {
        if (instance == null) {
            instance = new SampleSource();
        }
        return instance;
    }

    public boolean start(SampleListener l) {
        // A listener that is already registered gets true back without moving to the front, so it
        // does not regain the events.
        if (listeners.contains(l)) {
            return true;
        }
        listeners.add(0, l);
        // Only the first listener starts the scanner. If that start fails, the listener is taken
        // back out so the list stays empty, and false is returned.
        if (listeners.size() == 1 && !scanner.start(false, false, scanned, mainHandler)) {
            listeners.remove(l);
            return false;
        }
        return true;
    }

    public void stop(SampleListener l) {
        listeners.remove(l);
        if (listeners.size() == 0) {
            scanner.stop();
        }
    }

    private final SampleListener scanned = new SampleListener() {
        @Override
        public void onData(byte[] data, int count, float max) {
            // Events that arrive after the last stop are dropped.
            if (listeners.size() == 0) {
                return;
            }
            listeners.get(0).onData(data, count, max);
        }

        @Override
        public void onError(AudioException error) {
            if (listeners.size() == 0) {
                return;
            }
            listeners.get(0).onError(error);
        }
    };
}
