/*
 * IndexedCategory that passes its index to the superclass and keeps an immutable integer code.
 */
package app.location;

public final class StatusCode extends IndexedCategory {

  private final int code;

  public StatusCode(int code, int index) {
    super(index);
    this.code = code;
  }

  public final int getCode() {
    return code;
  }
}
