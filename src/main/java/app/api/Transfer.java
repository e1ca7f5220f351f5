package app.api;

import android.content.Context;
import android.os.Handler;

/**
 * One hand-over by sound as its owner: a MatchingController session that uploads the target and
 * hands it to each peer that joins, reported to a TransferCallback on the handler's thread.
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
    private int sentCount = 0;

    public Transfer(CardTarget target, boolean even, Context context, Handler handler) {
        controller = new MatchingController(target, even, context, handler);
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
        controller.setListener(null);
        controller.releaseMatchingData();
    }

    @Override
    public void onPeerConnected(int id) {
        if (callback != null) {
            callback.onSent(++sentCount);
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

    /**
     * The controller reports a finished upload as a failure without an exception.
     */
    @Override
    public void onFailed(SstException e) {
        if (callback == null) {
            return;
        }
        if (e == null || e instanceof ApiError) {
            callback.onFinished((ApiError) e);
        } else {
            callback.onFinished(new ApiError(e.getMessage(), e));
        }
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
            case STATE_DONE:
                callback.onPhaseChanged(TransferPhase.STATE_DONE);
                break;
            default:
                break;
        }
    }
}
