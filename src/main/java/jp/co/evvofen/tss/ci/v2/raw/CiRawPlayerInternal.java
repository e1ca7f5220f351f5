/*
 * Wraps a native raw-audio player handle and sends every native call through the shared audio
 * Handler. The handle comes from prepare_ in the constructor. queueData, start, setRate, stop and
 * release each post a Runnable, so the native calls run on that handler's thread in the order they
 * were posted. A non-zero native start result becomes an AudioException and goes to the callback
 * through the HandlerGuard. The static block loads the native libraries before any native method
 * is bound.
 */
package jp.co.evvofen.tss.ci.v2.raw;

import android.content.Context;
import android.os.Handler;

import jp.co.evvofen.sstaudio.AudioException;
import jp.co.evvofen.sstaudio.AudioProperties;
import jp.co.evvofen.sstaudio.SharedAudioHandler;
import qp.PlayerCallback;
import concurrency.HandlerGuard;

public class CiRawPlayerInternal {
    public interface Callback {
        void audioError(int code);
    }

    /**
     * Returned by prepare_ and passed to every later native call; release_ is its last use.
     */
    private final long nativeHandle;
    private final Handler handler = SharedAudioHandler.getInstance().handler;
    private final PlayerCallback callback;
    private final HandlerGuard dispatcher;

    CiRawPlayerInternal(final Context context,
                        boolean noSound, boolean autoWake,
                        PlayerCallback callback, HandlerGuard dispatcher) {
        AudioProperties.initialize(context);
        AudioProperties.logProperties(context);
        this.dispatcher = dispatcher;
        this.callback = callback;

        nativeHandle = prepare_(noSound, autoWake);
    }
    void release() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                release_(nativeHandle);
            }
        });
    }
    boolean queueData(final byte[] data) {

        // Only a payload of exactly 11 bytes (0x0b) is posted. Any other length, including empty,
        // returns false and leaves native state untouched, and a null array throws here.
        if(data.length != 0x0b) {
            return false;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                setData_(nativeHandle, data);
            }
        });
        return true;
    }
    void setRate(final float rate) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setRate_(nativeHandle, rate);
            }
        });
    }


    /** Starts playback on the audio handler; a non-zero native result is reported to the callback */
    void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final long result = start_(nativeHandle);
                if(result != 0) {
                    dispatcher.runSafely(new Runnable() {
                        @Override public void run() {
                            // Every non-zero result maps to OpenSlEsError, and the raw result is
                            // also kept in the exception.
                            AudioException.AudioErrorType errorType =  AudioException.AudioErrorType.OpenSlEsError;
                            callback.onError( new AudioException("CiDataPlayerInternal.start AudioError " + result, errorType, result));
                        }
                    });

                }
            }
        });
    }

    /** Cancels pending callbacks and stops playback on the audio handler */
    void stop() {
        dispatcher.cancel();
        handler.post(new Runnable() {
            @Override
            public void run() {
                stop_(nativeHandle);
            }
        });
    }

    static {
        System.loadLibrary("c++_shared");
        System.loadLibrary("sstcommon");
        System.loadLibrary("sstaudio");
        System.loadLibrary("tssciv2raw");
    }
    native long prepare_(boolean noSound, boolean autoWake);
    native void release_(long handle);
    native void setData_(long handle, byte[] data);
    native void setRate_(long handle, float rate);
    native long start_(long handle);
    native void stop_(long handle);


}
