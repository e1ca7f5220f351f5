package jp.co.dorsario.sst;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.sst.protocol.SstMessageCodec;
import app.sst.protocol.SstRequestPayload;

/**
 * Stand-in for the vendor's SST engine: listens to the sound medium (SstSound), decodes each
 * message with SstMessageCodec and reports it on the main thread; a message that does not decode
 * is reported as onNoData.
 */
public class SstEngine {
    private final Handler main = new Handler(Looper.getMainLooper());
    private SstListener listener;
    private SstSound.Listening listening;
    private volatile float level;

    public SstEngine(Context context) {
    }

    public void setListener(SstListener listener) {
        this.listener = listener;
    }

    /** 0 when listening started. */
    public synchronized long start() {
        if (listening == null) {
            listening = new SstSound.Listening(data -> {
                level = 0.5f;
                main.post(() -> deliver(data));
            });
        }
        return 0;
    }

    private void deliver(byte[] data) {
        if (listener == null) {
            return;
        }
        SstRequestPayload payload;
        try {
            payload = SstMessageCodec.decodeMessage(data);
        } catch (SstMessageCodec.MessageFormatException e) {
            listener.onNoData();
            return;
        }
        listener.onData(payload);
    }

    public synchronized void stop() {
        if (listening != null) {
            listening.stop();
            listening = null;
        }
        level = 0;
    }

    public float getLevel() {
        return level;
    }
}
