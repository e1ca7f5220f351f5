/*
 * Holds four dependencies fixed at construction and hands them, along with three shared instances
 * (a_2.g(), RemoteConfigManager.getInstance() and SessionManager.getInstance()), to the provider
 * factories in this package through package-private accessors. Each factory keeps one module and
 * asks it again on every get, so these shared instances are looked up on each call rather than
 * cached here.
 */
package rennedex;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

public class PerfModule {
  private final zj.e_2 firstDependency;
  private final gl.e_2 secondDependency;
  private final fl.b_2 thirdDependency;
  private final fl.b_2 fourthDependency;

  /**
   * References are stored exactly as given, with no null check here; a null only meets the
   * eo.b_2.c call in the matching factory's provide method.
   */
  public PerfModule(
      zj.e_2 firstDependency,
      gl.e_2 secondDependency,
      fl.b_2 thirdDependency,
      fl.b_2 fourthDependency) {
    this.firstDependency = firstDependency;
    this.secondDependency = secondDependency;
    this.thirdDependency = thirdDependency;
    this.fourthDependency = fourthDependency;
  }

  com.google.firebase.perf.config.a_2 providePerfConfig() {
    return com.google.firebase.perf.config.a_2.g();
  }

  zj.e_2 getFirstDependency() {
    return firstDependency;
  }

  gl.e_2 getSecondDependency() {
    return secondDependency;
  }

  fl.b_2 getThirdDependency() {
    return thirdDependency;
  }

  RemoteConfigManager getRemoteConfigManager() {
    return RemoteConfigManager.getInstance();
  }

  SessionManager getSessionManager() {
    return SessionManager.getInstance();
  }

  fl.b_2 getFourthDependency() {
    return fourthDependency;
  }
}
