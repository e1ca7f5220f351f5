package jp.co.dorsario.sst;

import android.os.Handler;

import jp.co.evvofen.sstaudio.AudioException;

/**
 * Stand-in for the vendor's SST audio receiver: hands the raw bytes of every SST message heard on
 * the sound medium to its listener, on the handler given to start.
 */
public class AudioReceiver {
    public interface Listener {
        void onStart();

        void onDataReceived(byte[] data);

        void onAudioError(AudioException error);
    }

    private volatile Listener listener;
    private SstSound.Listening listening;

    AudioReceiver() {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public synchronized void start(final Handler handler) {
        if (listening != null) {
            return;
        }
        listening = new SstSound.Listening(data -> handler.post(() -> {
            Listener l = listener;
            if (l != null) {
                l.onDataReceived(data);
            }
        }));
        handler.post(() -> {
            Listener l = listener;
            if (l != null) {
                l.onStart();
            }
        });
    }

    public synchronized void stop() {
        if (listening != null) {
            listening.stop();
            listening = null;
        }
    }

    public synchronized boolean isRunning() {
        return listening != null;
    }
}
