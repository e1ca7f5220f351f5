/*
 * Passes the device SDK level to native code once; the flag is set only after initialize returns.
 */
package jp.co.evvofen.sstaudio;

import android.os.Build;

abstract class AndroidBuild {
  private static boolean initialized = false;

  static void ensureInitialized() {
    if (initialized) {
      return;
    }
    initialize(Build.VERSION.SDK_INT);
    initialized = true;
  }

  static native void initialize(int sdkVersion);
}
