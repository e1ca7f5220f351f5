/*
 * Provider for the module's third dependency: get calls the static provideThirdDependency, which
 * passes the value and a message against null returns to eo.b_2.c before casting.
 */
package rennedex;

public final class ThirdProviderFactory implements lo.a_2 {
  private final PerfModule module;

  public ThirdProviderFactory(PerfModule module) {
    this.module = module;
  }

  public static ThirdProviderFactory create(PerfModule module) {
    return new ThirdProviderFactory(module);
  }

  public static fl.b_2 provideThirdDependency(PerfModule instance) {
    return (fl.b_2) eo.b_2.c(instance.getThirdDependency(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public fl.b_2 get() {
    return provideThirdDependency(module);
  }
}
