package app.location;

public final class DisabledMode extends LocationSetting {
  /**
   * The single shared instance; the private constructor prevents any other.
   */
  public static final DisabledMode INSTANCE = new DisabledMode();

  private DisabledMode() {
  }
}
