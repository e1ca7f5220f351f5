package codec.writer;

/**
 * Exception thrown when a barcode cannot be encoded by a {@link Writer2}.
 * 
 */
public final class WriterException extends Exception {

  public WriterException() {
  }

  public WriterException(String message) {
    super(message);
  }

  /**
   * With only a cause, getMessage() returns cause.toString().
   */
  public WriterException(Throwable cause) {
    super(cause);
  }
}
