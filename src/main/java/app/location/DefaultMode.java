/*
 * Singleton LocationState value, reachable only through INSTANCE because the constructor is
 * private.
 */
package app.location;

public final class DefaultMode extends LocationState {
  public static final DefaultMode INSTANCE = new DefaultMode();

  private DefaultMode() {
  }
}
