/*
 * Plays float sample arrays through a native player handle created in the constructor. play and
 * release do their native work on the shared audio handler thread, so they run there in call
 * order, and completion is posted back to that same thread.
 */
package jp.co.evvofen.sstaudio;

import android.util.Log;

public class RawPlayer {
    native long _prepare();
    native int _play(long nativePlayer, float[] data, Runnable callback);
    native void _release(long nativePlayer);
    /**
     * Zero means released. It is set to 0 on the handler thread after _release and read there to
     * decide whether to report completion.
     */
    private long nativePlayer = 0;

    public interface PlayCallback {
        void onComplete();
        void onError(int code);
    }

    public RawPlayer() {
        this.nativePlayer = this._prepare();
    }

    public void play(float[] data, PlayCallback callback) {
        SharedAudioHandler.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                // Completion is reposted to the handler thread, where the nativePlayer check runs
                // in order with release; if release ran first, the handle is 0 and onComplete is
                // skipped.
                int result = RawPlayer.this._play(RawPlayer.this.nativePlayer, data, new Runnable() {
                    @Override
                    public void run() {
                        SharedAudioHandler.getInstance().handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (RawPlayer.this.nativePlayer != 0) {
                                    callback.onComplete();
                                }
                            }
                        });
                    }
                });
                // A nonzero result is logged and passed unchanged to onError, on the handler
                // thread.
                if (result != 0) {
                    Log.d("sst", "RawPlayer audio play error");
                    callback.onError(result);
                }
            }
        });
    }

    public synchronized void release() {
        SharedAudioHandler.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                RawPlayer.this._release(RawPlayer.this.nativePlayer);
                RawPlayer.this.nativePlayer = 0;
            }
        });
    }
    
    static {
        System.loadLibrary("c++_shared");
        System.loadLibrary("sstcommon");
        System.loadLibrary("sstaudio");
    }
}
