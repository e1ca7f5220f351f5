/*
 * Provider for the module's fourth dependency: get calls the static provideFourthDependency, which
 * passes the value and a message against null returns to eo.b_2.c before casting.
 */
package rennedex;

public final class FourthProviderFactory implements lo.a_2 {
  private final PerfModule module;

  public FourthProviderFactory(PerfModule module) {
    this.module = module;
  }

  public static FourthProviderFactory create(PerfModule module) {
    return new FourthProviderFactory(module);
  }

  public static fl.b_2 provideFourthDependency(PerfModule instance) {
    return (fl.b_2) eo.b_2.c(instance.getFourthDependency(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public fl.b_2 get() {
    return provideFourthDependency(module);
  }
}
