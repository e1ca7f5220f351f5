/*
 * Provider for the session manager: each get calls the static provideSessionManager, which asks
 * the module for SessionManager.getInstance() and passes it, with a message against null returns,
 * through eo.b_2.c before casting.
 */
package rennedex;

import com.google.firebase.perf.session.SessionManager;

public final class SessionManagerFactory implements lo.a_2 {
  private final PerfModule module;

  public SessionManagerFactory(PerfModule module) {
    this.module = module;
  }

  public static SessionManagerFactory create(PerfModule module) {
    return new SessionManagerFactory(module);
  }

  public static SessionManager provideSessionManager(PerfModule instance) {
    return (SessionManager) eo.b_2.c(instance.getSessionManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SessionManager get() {
    return provideSessionManager(module);
  }
}
