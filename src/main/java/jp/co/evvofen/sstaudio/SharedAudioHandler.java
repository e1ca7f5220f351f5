/*
 * One process-wide HandlerThread and its Handler, created on the first getInstance call when the
 * holder class is initialized. All work posted to handler runs one task at a time on that thread.
 */
package jp.co.evvofen.sstaudio;

import android.os.Handler;
import android.os.HandlerThread;

public class SharedAudioHandler {
  public HandlerThread thread;
  public Handler handler;

  private static abstract class InstanceHolder {
    static final SharedAudioHandler INSTANCE = new SharedAudioHandler();
  }

  private SharedAudioHandler() {
    this.thread = new HandlerThread("SharedAudioHandler-thread");
    this.thread.start();
    this.handler = new Handler(this.thread.getLooper());
  }

  public static SharedAudioHandler getInstance() {
    return InstanceHolder.INSTANCE;
  }

  static {
    System.loadLibrary("c++_shared");
    System.loadLibrary("sstcommon");
    System.loadLibrary("sstaudio");
  }
}
