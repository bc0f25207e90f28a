/*
 * Supplies KeyModule's true entry as a Factory of Boolean through one shared instance.
 */
package com.pelritia.attendance.ui.teacher;

import dagger.internal.Factory;

public final class TeacherRosterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TeacherRosterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the same instance, which the holder class creates lazily on first access.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TeacherRosterViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TeacherRosterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TeacherRosterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
