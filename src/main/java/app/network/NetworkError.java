/*
 * Network failures as unchecked Error subclasses, so a retry policy can throw them without a
 * throws clause; the nested kinds mark a bad URL, an I/O failure and a timeout.
 */
package app.network;

public abstract class NetworkError extends Error {
  public NetworkError(String reason) {
    super(reason);
  }

  public NetworkError(String reason, Throwable throwable) {
    super(reason, throwable);
  }

  public NetworkError(Throwable throwable) {
    super(throwable);
  }

  public static class BadUrlError extends NetworkError {
    public BadUrlError(String reason, Throwable throwable) {
      super(reason, throwable);
    }
  }

  public static class IoError extends NetworkError {
    public IoError(Throwable throwable) {
      super(throwable);
    }
  }

  public static class TimeoutError extends NetworkError {
    public TimeoutError(String reason) {
      super(reason);
    }
  }
}
