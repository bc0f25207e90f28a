/*
 * Wraps KeyModule.provide for StudentLoginViewModel as a Dagger factory. get boxes the true
 * result.
 */
package com.pelritia.attendance.ui.auth;

import dagger.internal.Factory;

public final class StudentLoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StudentLoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StudentLoginViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, the first time create touches it, so every create call
   * returns the same stateless factory.
   */
  private static final class InstanceHolder {
    private static final StudentLoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StudentLoginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
