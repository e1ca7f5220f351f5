/*
 * Holds the audio settings used by the native audio layer: thin static wrappers set or read each
 * value in native code, and configure derives the values from the device once per process unless
 * forced. configure reads the output sample rate and unprocessed-source support from AudioManager,
 * then adjusts for listed device models and SDK levels. It lets DeviceAudioProfile override the
 * rate and preset, then pushes the rate, a buffer size of 256, the preset and the format type to
 * native code. Loading the class also loads its libraries and initializes AndroidBuild.
 */
package jp.co.evvofen.sstaudio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

public abstract class AudioProperties {
  /**
   * Set only at the end of configure; while it is true, initialize and an unforced configure
   * return without touching the native settings.
   */
  private static Boolean initialized = false;
  
  public static void setSampleRate(int sampleRate) {
    setSampleRate_(sampleRate);
  }

  public static void setBufferSize(int bufferSize) {
    setBufferSize_(bufferSize);
  }

  public static void setRecordingPreset(int preset) {
    setRecordingPreset_(preset);
  }

  public static void setSamplingFormatType(int formatType) {
    setSamplingFormatTypes_(formatType);
  }

  public static int getSampleRate() {
    return getSampleRate_();
  }

  public static int getBufferSize() {
    return getBufferSize_();
  }

  public static int getRecordingPreset() {
    return getRecordingPreset_();
  }

  private static native void setSampleRate_(int sampleRate);
  private static native void setBufferSize_(int bufferSize);
  private static native void setRecordingPreset_(int preset);
  private static native void setSamplingFormatTypes_(int type);

  private static native int getSampleRate_();
  private static native int getBufferSize_();
  private static native int getRecordingPreset_();

  public static synchronized void initialize(Context context) {
    configure(context, false);
  }

  // Method can be used for reset the default parameters
  public static synchronized void configure(Context context, boolean isForceConfigure) {
    if (initialized && !isForceConfigure) {
      return;
    }
    // get the sample rate
    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    String nativeSampleRateStr = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
    int nativeSampleRate = 44100;
    // A missing property keeps the 44100 default; a reported 48000 is kept as is.
    if (nativeSampleRateStr != null) {
      nativeSampleRate = Integer.parseInt(nativeSampleRateStr);
    }
    if (!(nativeSampleRate == 48000 || nativeSampleRate == 44100)) {
      // maybe weird value, let's assume 44100
      nativeSampleRate = 44100;
    }

    // get the recording preset
    // we only care about if supports unprocessed or not at the moment
    int recordingPreset = 3;
    String unprocessedSupportedStr = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getProperty(AudioManager.PROPERTY_SUPPORT_AUDIO_SOURCE_UNPROCESSED);
    // Boolean.parseBoolean returns false for a null value or anything other than "true", so the
    // preset stays 3 unless support is reported.
    boolean unprocessedSupported = Boolean.parseBoolean(unprocessedSupportedStr);
    if (unprocessedSupported) {
      recordingPreset = 5;
    }

    // Pixel 4/5 devices on Android 13+ use VOICE_RECOGNITION instead of UNPROCESSED
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      // On these listed models the preset returns to 3 even when reported support had set it to 5.
      String deviceModel = Build.MODEL;

      if ("Pixel 4a".equals(deviceModel) || "Pixel 4a (5G)".equals(deviceModel) || "Pixel 4 XL".equals(deviceModel) || "Pixel 5".equals(deviceModel) || "Pixel 5a".equals(deviceModel)) {
        recordingPreset = 3;
      }
    }

    // The format type is 1 for the three listed models, or on SDK 33 and above when the
    // manufacturer or brand matches case-insensitively; otherwise it is 3.
    int formatType = 3;
    if (Build.MODEL != null) {
      if (
              (Build.VERSION.SDK_INT >= 33 // Android 13 / Tiramisu
              && (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi") || (Build.BRAND != null && Build.BRAND.equalsIgnoreCase("Xiaomi")))
              )
              || Build.MODEL.equals("602SO")
              || Build.MODEL.equals("SO-03J")
              || Build.MODEL.equals("SOV35")
      ) {
        formatType = 1;
      }
    }

    int lastSampleRate = nativeSampleRate;
    // A profile value of -1 means unset; a set sample rate replaces the AudioManager rate and
    // skips the 44100/48000 check.
    DeviceAudioProfile deviceAudioProfile = DeviceAudioProfile.getInstance();
    if (deviceAudioProfile.sampleRate != -1) {
      lastSampleRate = deviceAudioProfile.sampleRate;
    }
    // For the preset, the profile's format takes priority over its channels; for example, format
    // -1 with channels 6 gives mapPresetCode(6) = 3.
    int lastRecordingPreset = recordingPreset;
    if (deviceAudioProfile.format != -1) {
      lastRecordingPreset = deviceAudioProfile.format;
    } else if (deviceAudioProfile.channels != -1) {
      lastRecordingPreset = mapPresetCode(deviceAudioProfile.channels);
    }

    AudioProperties.setSampleRate(lastSampleRate);
    // The buffer size is always 256 here; these four setters are the only native writes configure
    // makes.
    AudioProperties.setBufferSize(256);
    AudioProperties.setRecordingPreset(lastRecordingPreset);
    AudioProperties.setSamplingFormatType(formatType);

    // Set last, so if an earlier step throws, the class stays uninitialized and the next call
    // tries again.
    initialized = true;
  }

  /**
   * Maps 5, 6, 7 and 9 to 2, 3, 4 and 5; any other value, -1 included, maps to 1.
   */
  public static int mapPresetCode(int pre) {
    switch (pre) {
      case 5:
        return 2;
      case 6:
        return 3;
      case 7:
        return 4;
      case 9:
        return 5;
      default:
        return 1;
    }
  }

  public static void logProperties(Context context) {
    // Logs the native rate and buffer size first, then logs the AudioManager properties only when
    // the service is available.
    Log.d("sigma", "output samplerate : " + getSampleRate() + ", bufferSize_ : " + getBufferSize());
    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    if (am == null) {
      return;
    }
    Log.d("sigma", "PROPERTY_OUTPUT_FRAMES_PER_BUFFER : " + am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER));
    Log.d("sigma", "support near ultra mic : " + am.getProperty(AudioManager.PROPERTY_SUPPORT_MIC_NEAR_ULTRASOUND) +
            ", speaker : " + am.getProperty(AudioManager.PROPERTY_SUPPORT_SPEAKER_NEAR_ULTRASOUND));
    Log.d("sigma", "support audio source unprocessed : " + am.getProperty(AudioManager.PROPERTY_SUPPORT_AUDIO_SOURCE_UNPROCESSED));
  }

  static {
    // The libraries load first because ensureInitialized calls a native method.
    System.loadLibrary("c++_shared");
    System.loadLibrary("sstcommon");
    System.loadLibrary("sstaudio");
    AndroidBuild.ensureInitialized();
  }
}
