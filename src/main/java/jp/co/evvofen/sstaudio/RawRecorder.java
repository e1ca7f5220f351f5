/*
 * Records through a native recorder handle that the constructor prepares with the current
 * AudioProperties sample rate and the given preset. start, stop and release are posted to the
 * shared audio handler thread and run there in call order. The reads and the sample-type query
 * call native code directly on the caller's thread.
 */
package jp.co.evvofen.sstaudio;

import androidx.annotation.Keep;

public class RawRecorder {
  private long nativeRecorder;

  public enum SampleType {
    FloatType,
    ShortType
  }

  native long _prepare(int sampleRate, int recordingPreset);
  native long _startRecord(long nativeRecorder);
  native void _stopRecord(long nativeRecorder);
  native void _release(long nativeRecorder);

  native byte[] getFloatBytes(long nativeRecorder);

  native byte[] getInt16Bytes(long nativeRecorder);

  native int _getType(long nativeRecorder);

  public RawRecorder(int recordingPreset) {
    int sampleRate = AudioProperties.getSampleRate();
    nativeRecorder = this._prepare(sampleRate, recordingPreset);
  }

  public byte[] readFloatBytes() {
    return getFloatBytes(nativeRecorder);
  }

  public byte[] readInt16Bytes() {
    return getInt16Bytes(nativeRecorder);
  }

  /**
   * Type code 0 means FloatType; every other code is treated as ShortType.
   */
  public SampleType getSampleType () {
    if (this._getType(nativeRecorder) == 0) {
      return SampleType.FloatType;
    } else {
      return SampleType.ShortType;
    }
  }

  /**
   * Posted after any earlier start or stop, so it runs after them on the handler thread.
   */
  public void release() {
    SharedAudioHandler.getInstance().handler.post(new Runnable() {
        @Override
        public void run() {
          RawRecorder.this._release(RawRecorder.this.nativeRecorder);
        }
      });
  }

  // Kept for lookup from native code.
  @Keep
  public void errorCallback(final  int errorCode) {

  }

  public void start() {
    SharedAudioHandler.getInstance().handler.post(new Runnable() {
        @Override
        public void run() {
          long errorCode = RawRecorder.this._startRecord(RawRecorder.this.nativeRecorder);
          // A nonzero result from the native start is reported through errorCallback, whose Java
          // body is empty.
          if (errorCode != 0) {
            RawRecorder.this.errorCallback(0);
          }
        }
      });
  }

  public void stop() {
    SharedAudioHandler.getInstance().handler.post(new Runnable() {
        @Override
        public void run() {
          RawRecorder.this._stopRecord(RawRecorder.this.nativeRecorder);
        }
      });
  }

  static {
    System.loadLibrary("c++_shared");
    System.loadLibrary("sstcommon");
    System.loadLibrary("sstaudio");
  }
}
