/*
 * Wraps one native engine handle, which the constructor creates synchronously using the sample
 * rate currently set in AudioProperties. start, stop and release only post work to the shared
 * audio handler thread, so they run there in call order; stop also cancels the runner at once on
 * the caller's thread. Native events arrive through CallbackRelay, and start failures are reported
 * straight to the listener.
 */
package jp.co.evvofen.sigma.anyway.anyway;

import android.os.Handler;

import jp.co.evvofen.sstaudio.AudioException;
import jp.co.evvofen.sstaudio.AudioProperties;
import jp.co.evvofen.sstaudio.SharedAudioHandler;
import events.AudioEventListener;
import concurrency.HandlerGuard;

class SigmaAnyWayInternal {
  private long nativeHandle;
  private AudioEventListener listener;
  private final HandlerGuard runner;
  final Handler handler;

  /**
   * Called from native code: callback delivers each data array, which may be null, and audioError
   * delivers a numeric code; CallbackRelay relays both.
   */
  public interface Callback {
    void audioError(int audioErrorCode);
    void callback(byte[] byteArray);
  }

  native long prepare_(Callback callback, int sampleRate);
  native void release_(long handle);
  native long start_(long handle);
  native void stop_(long handle);

  SigmaAnyWayInternal(AudioEventListener listener,
                      HandlerGuard runner) {
    this.listener = listener;
    this.runner = runner;

    SharedAudioHandler sharedAudioHandler = SharedAudioHandler.getInstance();
    handler = sharedAudioHandler.handler;

    int sampleRate = AudioProperties.getSampleRate();
    nativeHandle = prepare_(new CallbackRelay(this, runner, listener), sampleRate);
  }

  void release() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        release_(nativeHandle);
      }
    });
  }

  void start() {
    final HandlerGuard runner = this.runner;
    handler.post(new Runnable() {
      @Override
      public void run() {
        long start_ret = start_(nativeHandle);
        // Zero means the engine started. -1 maps to CommandTimeout and any other nonzero value to
        // OpenSlEsError; for example, 7 gives OpenSlEsError with code 7 and a message ending in
        // "AudioError 7".
        if (start_ret != 0) {
          runner.runSafely(new Runnable() {
            @Override
            public void run() {
              AudioException.AudioErrorType type;
              if (start_ret == -1) {
                type = AudioException.AudioErrorType.CommandTimeout;
              } else {
                type = AudioException.AudioErrorType.OpenSlEsError;
              }
              listener.onAudioError(new AudioException("SigmaAnyWayInternal.start AudioError " + start_ret, type, start_ret));
            }
          });
        }
      }
    });
  }

  void stop() {
    runner.cancel();
    handler.post(new Runnable() {
      @Override
      public void run() {
        stop_(nativeHandle);
      }
    });
  }

  static {
    // These libraries back the class's native methods and load once, when the class is
    // initialized, before any instance is created.
    System.loadLibrary("c++_shared");
    System.loadLibrary("sstcommon");
    System.loadLibrary("sstaudio");
    System.loadLibrary("sigma");
    System.loadLibrary("sigma-any-way");
  }
};
