/*
 * Drives a native raw-audio scanner and turns its callbacks into SampleListener calls. The
 * constructor loads audio properties and gets a handle from prepare_, passing an adapter that
 * native code calls for data and errors. Each native callback is posted to the shared audio
 * Handler and then handed to the HandlerGuard before it reaches the listener, so delivery takes
 * two hops. start, stop and release post their native calls on that same handler, which keeps them
 * in order with each other.
 */
package jp.co.evvofen.tss.ci.v2.raw;

import android.content.Context;
import android.os.Handler;

import jp.co.evvofen.sstaudio.AudioException;
import jp.co.evvofen.sstaudio.AudioProperties;
import jp.co.evvofen.sstaudio.SharedAudioHandler;
import pp.BufferUtil;
import qp.SampleListener;
import concurrency.HandlerGuard;

public class CiRawScannerInternal {
    private final HandlerGuard dispatcher;
    private long nativeHandle;

    public interface Callback {
        /** Called with scanned data */
        void callback(int id, byte data[], float signalLevel);
        /** Signal error */
        void audioError(int code);
    }

    /**
     * Keeps its own guard and listener fields, though the constructor passes it the same two
     * objects the outer class stores.
     */
    private class ScannerCallbackAdapter implements  CiRawScannerInternal.Callback {

        private ScannerCallbackAdapter(HandlerGuard dispatcher, SampleListener listener) {
            this.guard = dispatcher;
            this.listener = listener;
        }

        private final HandlerGuard guard;
        private final SampleListener listener;

        @Override
        // Called from native code
        public void audioError(final int code) {
            // Posting lets the native caller return at once; the code is mapped to an error type
            // only when the task reaches the listener.
            CiRawScannerInternal.this.handler.post(new ErrorCallbackTask(code));
        }

        @Override
        // Called from native code
        public void callback(int id, byte[] data, float signalLevel) {
            // The id is stored as the task's offset, then as count, and reaches onData as its
            // count argument.
            CiRawScannerInternal.this.handler.post(new DataCallbackTask(data, id, signalLevel));
        }


        private class ErrorCallbackTask implements  Runnable {
            private ErrorCallbackTask(int code) {
                this.code = code;
            }

            final int code;

            // Running on audio service thread
            @Override
            public void run() {
                guard.runSafely(new ErrorDeliveryTask());
            }

            // Running on listener thread
            private class ErrorDeliveryTask implements Runnable {

                @Override
                public void run() {
                    // fromCode maps the native integer to an error type; unlike the start path, no
                    // message or raw code is attached.
                    AudioException.AudioErrorType type = AudioException.AudioErrorType.fromCode(code);
                    listener.onError(new AudioException(type));
                }
            }
        }


        private class DataCallbackTask implements Runnable {

            private DataCallbackTask(byte[] data, int offset, float volume) {
                this.data = data;
                this.count = offset;
                this.volume = volume;
            }

            private final byte[] data;
            private final int count;
            private final float volume;

            // Running on audio service thread
            @Override
            public void run() {
                guard.runSafely(new DataDeliveryTask());
            }


            // Running on listener thread
            private class DataDeliveryTask implements Runnable {

                @Override
                public void run() {
                    // BufferUtil.process runs on the array before the listener sees it, and the
                    // same array is passed on, so the listener gets whatever process left in it.
                    BufferUtil.process(data);
                    listener.onData(data, count, volume);
                }
            }

        }
    }



    /**
     * Shared by all native calls and by the first hop of every native callback, which keeps them
     * in post order.
     */
    final Handler handler = SharedAudioHandler.getInstance().handler;
    private final SampleListener callback;


    CiRawScannerInternal(Context context,
                         boolean noSound, boolean autoWake,
                         SampleListener listener, HandlerGuard dispatcher) {
        AudioProperties.initialize(context);
        AudioProperties.logProperties(context);
        this.dispatcher = dispatcher;
        this.callback = listener;

        nativeHandle = prepare_(noSound, autoWake, new ScannerCallbackAdapter(dispatcher, listener));
    }
    void release() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                release_(nativeHandle);
            }
        });
    }

    /** Starts scanning on the audio handler; a non-zero native result is reported to the listener */
    void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final long result = start_(nativeHandle);
                if(result != 0) {
                    dispatcher.runSafely(new Runnable() {
                        @Override public void run() {
                            // A result of -1 maps to CommandTimeout; any other non-zero value, for
                            // example 5, maps to OpenSlEsError.
                            AudioException.AudioErrorType errorType = result == -1 ? AudioException.AudioErrorType.CommandTimeout
                                                                    :  AudioException.AudioErrorType.OpenSlEsError;
                            callback.onError( new AudioException("CiRawScannerInternal.start AudioError " + result, errorType, result));
                        }
                    });

                }
            }
        });
    }

    /** Cancels pending callbacks and stops scanning on the audio handler */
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
    native long prepare_(boolean noSound, boolean autoWake, Callback callback);
    native void release_(long handle);
    native long start_(long handle);
    native void stop_(long handle);


}
