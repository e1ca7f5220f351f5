/*
 * Logs through android.util.Log under a shared static tag, emitting each level only when
 * Log.isLoggable allows it. install stores the tag and registers a new instance with Logger, so it
 * must run before messages are expected. format joins the message parts with no separator.
 */
package app.logging;

import android.util.Log;

public class DebugLogger implements Logger.LogSink {
  static String tag;

  static String format(Object[] message) {
    return join(message, "");
  }

  @SuppressWarnings("SameParameterValue")
  static String join(Object[] message, String separator) {
    StringBuffer results = new StringBuffer();
    for (Object item : message) {
      if (item != null) {
        if (item instanceof Object[]) {
          results.append("[");
          results.append(join((Object[]) item, ","));
          results.append("]");
        } else {
          results.append(item.toString());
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
    DebugLogger.tag = tag;
    Logger.setLogger(new DebugLogger());
  }

  @Override
  public void verbose(Object... message) {
    if (Log.isLoggable(tag, Log.VERBOSE)) {
      Log.v(tag, format(message));
    }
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
    if (Log.isLoggable(tag, Log.DEBUG)) {
      Log.d(tag, format(message));
    }
  }
}
