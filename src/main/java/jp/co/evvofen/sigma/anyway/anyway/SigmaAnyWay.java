/*
 * Public entry point that holds at most one engine at a time, guarded by this object's monitor.
 * start checks the record-audio permission, then builds and starts an engine whose audio errors
 * tear it down before they are forwarded. stop tears the engine down on request. After either
 * teardown, engine is null and start can succeed again.
 */
package jp.co.evvofen.sigma.anyway.anyway;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Process;

import jp.co.evvofen.sstaudio.AudioException;
import events.AudioEventListener;
import concurrency.HandlerGuard;

public class SigmaAnyWay {

  /**
   * Null whenever no engine is held; only start sets it, and only stop or the audio-error wrapper
   * clears it, always under this object's lock.
   */
  private SigmaAnyWayInternal engine;
  private final Context context;

  public SigmaAnyWay(Context context) {
      this.context = context;
  }

  /**
   * start anyway engine
   *
   * @param callback audio callback
   *
   * @return true if the engine was started, false otherwise
   */
  public boolean start(AudioEventListener callback, Handler handler) {
      synchronized (this) {
          if (callback == null) {
              callback = new NoOpAudioCallback();
          }
          int permission = context.checkPermission(
                  Manifest.permission.RECORD_AUDIO, Process.myPid(), Process.myUid());
          if (permission == PackageManager.PERMISSION_GRANTED) {
              // A second start while an engine exists returns false and leaves the running engine
              // and its listener unchanged.
              if (engine != null) {
                  return false;
              }
              final AudioEventListener delegate = callback;
              engine = new SigmaAnyWayInternal(new AudioEventListener() {
                  @Override
                  public void onAudioError(AudioException error) {
                      // Repeats stop's teardown so a failed engine is not kept. The delegate is
                      // called while the lock is still held, and because Java monitors are
                      // reentrant, a start or stop called from the delegate on this thread can
                      // take the lock again.
                      synchronized (SigmaAnyWay.this) {
                          if (engine != null) {
                              engine.stop();
                              engine.release();
                              engine = null;
                          }
                          delegate.onAudioError(error);
                      }
                  }

                  @Override
                  public void onData(SigmaAnyWayDataException exception, byte[] bytes) {
                      delegate.onData(exception, bytes);
                  }

              }, new HandlerGuard(handler));
              engine.start();
              return true;
          }
          return false;
      }
  }

  public synchronized void stop() {
      if (engine != null) {
          engine.stop();
          engine.release();
          engine = null;
      }
  }
}
