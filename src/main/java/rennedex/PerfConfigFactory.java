/*
 * Provider for the performance config: get calls the static providePerfConfig, which asks the
 * module for a_2.g() and passes it, with a message against null returns, through eo.b_2.c before
 * casting.
 */
package rennedex;

public final class PerfConfigFactory implements lo.a_2 {
  private final PerfModule module;

  public PerfConfigFactory(PerfModule module) {
    this.module = module;
  }

  public static PerfConfigFactory create(PerfModule module) {
    return new PerfConfigFactory(module);
  }

  public static com.google.firebase.perf.config.a_2 providePerfConfig(PerfModule instance) {
    return (com.google.firebase.perf.config.a_2) eo.b_2.c(instance.providePerfConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public com.google.firebase.perf.config.a_2 get() {
    return providePerfConfig(module);
  }
}
