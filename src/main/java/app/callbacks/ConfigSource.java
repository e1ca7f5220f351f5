/*
 * Declares a configuration contract with an enabled flag, a cache duration, a ratio and a
 * coroutine-style resolve taking a Continuation, plus a helper holding a default resolve body.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

public interface ConfigSource {
  Boolean isEnabled();

  Duration getCache();

  Double getRatio();

  Object resolve(Continuation continuation);

  public abstract static class ConfigSourceHelper {
    /**
     * Ignores both arguments and always returns Unit.INSTANCE.
     */
    public static Object defaultValue(ConfigSource $this, Continuation $completion) {
      return Unit.INSTANCE;
    }
  }
}
