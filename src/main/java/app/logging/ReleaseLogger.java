/*
 * Log-backed sink that sends info, warn and error to android.util.Log under the static tag when
 * Log.isLoggable allows, and discards verbose and debug. install sets the tag and registers an
 * instance with Logger.
 */
package app.logging;

import android.util.Log;

public class ReleaseLogger implements Logger.LogSink {
  static String tag;

  static String format(Object[] message) {
    return join(message, "");
  }

  @SuppressWarnings("SameParameterValue")
  static String join(Object[] message, String separator) {
    StringBuilder results = new StringBuilder();
    for (Object item : message) {
      if (item != null) {
        if (item instanceof Object[]) {
          results.append("[");
          results.append(join((Object[]) item, ","));
          results.append("]");
        } else {
          results.append(item);
        }
      } else {
        results.append("null");
      }

      if (separator != null) {
        results.append(separator);
      }
    }
    if (separator != null && message.length > 0) {
      results.setLength(results.length() - separator.length());
    }
    return results.toString();
  }

  public static void install(String tag) {
    ReleaseLogger.tag = tag;
    Logger.setLogger(new ReleaseLogger());
  }

  @Override
  public void verbose(Object... message) {
  }
  @Override
  public void info(Object... message) {
    if (Log.isLoggable(tag, Log.INFO)) {
      Log.i(tag, format(message));
    }
  }
  @Override
  public void warn(Object... message) {
    if (Log.isLoggable(tag, Log.WARN)) {
      Log.w(tag, format(message));
    }
  }
  @Override
  public void error(Object... message) {
    if (Log.isLoggable(tag, Log.ERROR)) {
      Log.e(tag, format(message));
    }
  }
  @Override
  public void debug(Object... message) {
  }
}
