/*
 * Wraps a MatchingController and relays its listener calls to a TransferCallback, mapping
 * controller states to TransferPhase and errors to ApiError. start begins matching, cancel stops
 * it, and release also detaches the listener. Each connected peer gets its own upload and is
 * counted.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

/**
 * Sends one target by sound to the first peer that answers: a MatchingController plays the
 * matching data and waits; the peer that completes the handshake gets the data, and the session
 * ends. Callbacks run on the handler's thread.
 */
public class Transfer implements MatchingController.MatchingListener {
    public enum TransferPhase {
        STATE_PEER_WAITING, STATE_UPLOADING, STATE_DISTRIBUTING, STATE_DONE
    }

    public interface TransferCallback {
        void onConnected();

        void onProgress(long sent, long total);

        void onFinished(ApiError error);

        void onSent(int count);

        void onPhaseChanged(TransferPhase phase);
    }

    private final MatchingController controller;
    private TransferCallback callback;
    /**
     * The number of peers uploaded to so far. It is reported cumulatively through onSent and never
     * reset.
     */
    private int sent;

    public Transfer(CardTarget target, boolean serialize, Context context, Handler handler) {
        controller = new MatchingController(target, serialize, context, handler);
        controller.setListener(this);
    }

    public void setCallback(TransferCallback callback) {
        this.callback = callback;
    }

    public void start() {
        controller.startMatching();
    }

    public void cancel() {
        controller.cancel();
    }

    public void release() {
        // The listener is cleared before cancelling, so later controller calls no longer reach
        // this object or its callback.
        controller.setListener(null);
        controller.cancel();
    }

    @Override
    public void onPeerConnected(int id) {
        if (callback != null) {
            // The change to the distributing phase is reported before the upload starts.
            callback.onPhaseChanged(TransferPhase.STATE_DISTRIBUTING);
        }
        ArrayList<Integer> peers = new ArrayList<Integer>();
        peers.add(id);
        // Only the peer that connected is passed, so each peer gets its own upload. For example, a
        // second peer gives onSent(2).
        controller.uploadPeers(peers);
        sent++;
        if (callback != null) {
            callback.onSent(sent);
        }
    }

    @Override
    public void onPeerDisconnected(int id) {
    }

    @Override
    public void onConnect() {
        if (callback != null) {
            callback.onConnected();
        }
    }

    @Override
    public void onProgress(long current, long total) {
        if (callback != null) {
            callback.onProgress(current, total);
        }
    }

    @Override
    public void onFailed(SstException e) {
        // MatchingController reports the end of an upload as onFailed(null).
        if (callback == null || e == null) {
            return;
        }
        // Any SstException that is not already an ApiError is wrapped with its message.
        callback.onFinished(e instanceof ApiError ? (ApiError) e : new ApiError(e.getMessage(), e));
    }

    @Override
    public void onStateChanged(MatchingController.MatchingState s) {
        if (callback == null) {
            return;
        }
        switch (s) {
            case STATE_PEER_WAITING:
                callback.onPhaseChanged(TransferPhase.STATE_PEER_WAITING);
                break;
            case STATE_UPLOADING:
                callback.onPhaseChanged(TransferPhase.STATE_UPLOADING);
                break;
            // Done reports the phase and then a finish with no error. A successful end reaches
            // onFinished(null) only through this path, since onFailed ignores null.
            case STATE_DONE:
                callback.onPhaseChanged(TransferPhase.STATE_DONE);
                callback.onFinished(null);
                break;
            // Other controller states are not passed on.
            default:
                break;
        }
    }
}
