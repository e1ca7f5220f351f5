/*
 * Singleton LocationState value, exposed only via INSTANCE because construction is private.
 */
package app.location;

public final class FallbackMode extends LocationState {
  public static final FallbackMode INSTANCE = new FallbackMode();

  private FallbackMode() {
  }
}
