/*
 * Singleton CardsResult value; the private constructor leaves INSTANCE as its only instance.
 */
package app.location;

public final class DisabledMode extends CardsResult {
  public static final DisabledMode INSTANCE = new DisabledMode();

  private DisabledMode() {
  }
}
