/*
 * Exposes KeyModule's key-set value as a Factory of Boolean, using one shared instance.
 */
package com.pelritia.attendance.ui.teacher;

import dagger.internal.Factory;

public final class TeacherSessionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TeacherSessionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the instance held in InstanceHolder, which the JVM initialises once on first access.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TeacherSessionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TeacherSessionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TeacherSessionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
