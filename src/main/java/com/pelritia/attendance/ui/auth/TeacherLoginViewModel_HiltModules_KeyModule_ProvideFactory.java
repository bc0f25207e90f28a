/*
 * Exposes TeacherLoginViewModel's KeyModule entry as a Dagger factory whose get returns the boxed
 * true from provide.
 */
package com.pelritia.attendance.ui.auth;

import dagger.internal.Factory;

public final class TeacherLoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TeacherLoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TeacherLoginViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized once by the JVM on first access, so create always hands back
   * this one stateless instance.
   */
  private static final class InstanceHolder {
    private static final TeacherLoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TeacherLoginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
