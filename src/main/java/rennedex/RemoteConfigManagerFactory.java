/*
 * Provider for the remote config manager: each get calls the static provideRemoteConfigManager,
 * which asks the module again for RemoteConfigManager.getInstance() and passes it, with a message
 * against null returns, through eo.b_2.c before casting.
 */
package rennedex;

import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigManagerFactory implements lo.a_2 {
  private final PerfModule module;

  public RemoteConfigManagerFactory(PerfModule module) {
    this.module = module;
  }

  public static RemoteConfigManagerFactory create(PerfModule module) {
    return new RemoteConfigManagerFactory(module);
  }

  public static RemoteConfigManager provideRemoteConfigManager(PerfModule instance) {
    return (RemoteConfigManager) eo.b_2.c(instance.getRemoteConfigManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RemoteConfigManager get() {
    return provideRemoteConfigManager(module);
  }
}
