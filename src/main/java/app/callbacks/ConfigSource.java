package app.callbacks;

import app.time.a_2;

import ls.a0_2;
import ps.f_2;

public interface ConfigSource {
  Boolean isEnabled();

  a_2 getCache();

  Double getRatio();

  Object resolve(f_2 continuation);

  public abstract static class ConfigSourceHelper {
    /**
     * Ignores both arguments and always returns a0_2.a.
     */
    public static Object defaultValue(ConfigSource $this, f_2 $completion) {
      return a0_2.a;
    }
  }
}
