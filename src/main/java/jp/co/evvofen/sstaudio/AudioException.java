/*
 * Unchecked audio error that carries a type and a numeric code.
 */
package jp.co.evvofen.sstaudio;

public class AudioException extends RuntimeException {

  public enum AudioErrorType {
    OpenSlEsError,
    Timeout,
    Silent,
    CommandTimeout,
    Unknown;

    /**
     * Only codes 1 and 2 have their own type; every other code, 0 included, gives Unknown, so this
     * method never returns OpenSlEsError or CommandTimeout.
     */
    static public AudioErrorType fromCode(int code) {
      switch (code) {
        case 1:
          return Timeout;
        case 2:
          return Silent;
        default:
          return Unknown;
      }
    }
  }

  public final AudioErrorType type;
  public final long code;

  public AudioException(String message, AudioErrorType type, long code) {
    super(message);
    this.type = type;
    this.code = code;
  }

  public AudioException(AudioErrorType type) {
    super(message(type, 0));
    this.type = type;
    code = 0;
  }

  /**
   * The code appears only for OpenSlEsError: the type-only constructor yields "AudioError
   * (OpenSlEsError,0)" for that type, while Timeout yields "AudioError (Timeout)".
   */
  static private String message(AudioErrorType type, long code) {
    String message = "AudioError (" + type.toString();
    if (type == AudioErrorType.OpenSlEsError) {
      message += "," + code;
    }
    message += ")";
    return message;
  }
}
