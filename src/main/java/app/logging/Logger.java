/*
 * Static front for logging that forwards every call to one replaceable LogSink. Until setLogger is
 * called the sink is NoOpLogSink, so messages are dropped. DebugLogger and ReleaseLogger register
 * themselves through setLogger.
 */
package app.logging;

/**
 * コンソールログ出力
 *
 */
public abstract class Logger {
  public interface LogSink {
    public void verbose(Object... message);
    public void info(Object... message);
    public void warn(Object... message);
    public void error(Object... message);
    public void debug(Object... message);
  }

  public static class NoOpLogSink implements LogSink {
    @Override
    public void verbose(Object... message) {
    }
    @Override
    public void info(Object... message) {
    }
    @Override
    public void warn(Object... message) {
    }
    @Override
    public void error(Object... message) {
    }
    @Override
    public void debug(Object... message) {
    }
  }

  /**
   * Shared by all callers. setLogger stores its argument unchecked, so the sink must not be null;
   * a null sink makes later calls throw NullPointerException.
   */
  private static LogSink delegate = new NoOpLogSink();

  public static void debug(Object... message) {
    delegate.debug(message);
  }

  public static void error(Object... message) {
    delegate.error(message);
  }

  public static void info(Object... message) {
    delegate.info(message);
  }

  public static void setLogger(LogSink sink) {
    delegate = sink;
  }

  public static void verbose(Object... message) {
    delegate.verbose(message);
  }

  public static void warn(Object... message) {
    delegate.warn(message);
  }
}
