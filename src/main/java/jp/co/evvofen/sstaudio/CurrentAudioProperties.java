/*
 * Reads the player and recorder settings that native code is currently using, and converts the raw
 * format codes to SampleFormat.
 */
package jp.co.evvofen.sstaudio;

public abstract class CurrentAudioProperties {

  public enum SampleFormat {
    Short, Float, Unknown
  }

  public static native int getPlayerSamplingRate();
  public static native int getPlayerBufferSize();
  public static native int getPlayerFormatType_();
  public static native int getRecorderSamplingRate();
  public static native int getRecorderBufferSize();
  public static native int getRecorderFormatType_();
  public static native int getRecordingPreset();

  /**
   * Format code 0 is Short and 1 is Float; any other code, for example 2, gives Unknown. The
   * recorder mapping below works the same way.
   */
  public static SampleFormat getPlayerSampleFormat() {
    int formatType = getPlayerFormatType_();
    switch (formatType) {
      case 0: return SampleFormat.Short;
      case 1: return SampleFormat.Float;
      default: return SampleFormat.Unknown;
    }
  }

  public static SampleFormat getRecorderSampleFormat() {
    int formatType = getRecorderFormatType_();
    switch (formatType) {
      case 0: return SampleFormat.Short;
      case 1: return SampleFormat.Float;
      default: return SampleFormat.Unknown;
    }
  }

  static
  {
    System.loadLibrary("c++_shared");
    System.loadLibrary("sstcommon");
    System.loadLibrary("sstaudio");
  }
}
