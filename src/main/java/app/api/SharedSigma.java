/*
 * Shares one SigmaAnyWay audio engine among several listeners. init must run before getInstance,
 * which otherwise throws. start registers a listener and starts the engine, with a main-looper
 * Handler, only for the first one. stop unregisters a listener and stops the engine once none
 * remain, and engine events reach only the newest listener.
 */
package app.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import events.AudioEventListener;
import app.logging.Logger;
import jp.co.evvofen.sigma.anyway.anyway.SigmaAnyWay;
import jp.co.evvofen.sigma.anyway.anyway.SigmaAnyWayDataException;
import jp.co.evvofen.sstaudio.AudioException;

public class SharedSigma {

    private static SharedSigma instance = null;

    /**
     * Kept newest first: start inserts at index 0, the entry that sigmaCallback forwards to.
     */
    private final ArrayList<AudioEventListener> listeners = new ArrayList<AudioEventListener>();

    private SigmaAnyWay sigma;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SharedSigma(Context context) {
        sigma = new SigmaAnyWay(context);
    }

    public static synchronized SharedSigma getInstance() {
        if (instance == null) {
            throw new RuntimeException("SharedSigma is not initialized!");
        }
        return instance;
    }

    public static synchronized void init(Context context) {
        // Later calls are ignored, so the engine keeps the first Context passed.
        if (instance != null) return;
        instance = new SharedSigma(context);
    }

    public boolean start(AudioEventListener l) {
        // Starting an already registered listener changes nothing and reports success.
        if (listeners.contains(l)) {
            Logger.info("sharedSigma", "start is already called. ignore");
            return true;
        }
        Logger.info("sharedSigma", "start is called");
        listeners.add(0, l);
        if (listeners.size() == 1) {
            Logger.info("sharedSigma", "n=1. start SigmaAnyWay");
            if(!sigma.start(sigmaCallback, mainHandler)){
                // If the engine fails to start, the listener is removed again, so the list is
                // empty and the next start retries.
                listeners.remove(l);
                return false;
            }
        } else {
            Logger.info("sharedSigma", "n=" + listeners.size());
        }
        return true;
    }

    public void stop(AudioEventListener l) {
        listeners.remove(l);
        Logger.info("sharedSigma", "stop is called");
        // Example: start A, start B, stop B leaves A as the receiver; stop A then empties the list
        // and stops the engine.
        if (listeners.size() == 0) {
            Logger.info("sharedSigma", "n=0. stop SigmaAnyWay");
            sigma.stop();
        }
        Logger.info("sharedSigma", "n=" + listeners.size());
    }

    // Forwards events only to the most recently started listener.
    private final AudioEventListener sigmaCallback = new AudioEventListener() {
        @Override
        public void onAudioError(AudioException e) {
            if (listeners.size() == 0) {
                return;
            }
            listeners.get(0).onAudioError(e);
        }

        @Override
        public void onData(SigmaAnyWayDataException e, byte[] datas) {
            if (listeners.size() == 0) {
                return;
            }
            listeners.get(0).onData(e, datas);
        }
    };
}
