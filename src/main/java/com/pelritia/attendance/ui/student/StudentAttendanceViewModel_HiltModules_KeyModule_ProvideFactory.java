/*
 * Exposes the true value that KeyModule contributes to the key set as a Factory of Boolean, backed
 * by one shared instance.
 */
package com.pelritia.attendance.ui.student;

import dagger.internal.Factory;

public final class StudentAttendanceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StudentAttendanceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance on every call. The JVM initialises the nested holder class on
    // first access, so the instance is created lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StudentAttendanceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final StudentAttendanceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StudentAttendanceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
