package codec.writer;

/**
 * Base exception whose instances do not record a stack trace.
 *
 */
public abstract class LightweightException extends Exception {

  /**
   * The surefire.test.class.path property is present only when running under the Maven Surefire
   * test runner.
   */
  protected static final boolean isTestRun =
      System.getProperty("surefire.test.class.path") != null;

  protected static final StackTraceElement[] EMPTY_STACK_TRACE = { };

  LightweightException() {
  }

  // Prevent stack traces from being taken
  @Override
  public final Throwable fillInStackTrace() {
    synchronized (this) {}
    return null;
  }
}
