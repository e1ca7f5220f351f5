/*
 * Provider for the module's first dependency: get calls the static provideFirstDependency, which
 * passes the value and a message against null returns to eo.b_2.c before casting.
 */
package rennedex;

public final class FirstProviderFactory implements lo.a_2 {
  private final PerfModule module;

  public FirstProviderFactory(PerfModule module) {
    this.module = module;
  }

  public static FirstProviderFactory create(PerfModule module) {
    return new FirstProviderFactory(module);
  }

  public static zj.e_2 provideFirstDependency(PerfModule instance) {
    return (zj.e_2) eo.b_2.c(instance.getFirstDependency(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public zj.e_2 get() {
    return provideFirstDependency(module);
  }
}
