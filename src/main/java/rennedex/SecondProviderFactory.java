/*
 * Provider for the module's second dependency: get calls the static provideSecondDependency, which
 * passes the value and a message against null returns to eo.b_2.c before casting.
 */
package rennedex;

public final class SecondProviderFactory implements lo.a_2 {
  private final PerfModule module;

  public SecondProviderFactory(PerfModule module) {
    this.module = module;
  }

  public static SecondProviderFactory create(PerfModule module) {
    return new SecondProviderFactory(module);
  }

  public static gl.e_2 provideSecondDependency(PerfModule instance) {
    return (gl.e_2) eo.b_2.c(instance.getSecondDependency(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public gl.e_2 get() {
    return provideSecondDependency(module);
  }
}
