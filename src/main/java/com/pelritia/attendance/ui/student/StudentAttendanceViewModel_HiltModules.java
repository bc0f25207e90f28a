/*
 * Registers StudentAttendanceViewModel with Hilt's ViewModel multibindings through two Dagger
 * modules. One binds the class as a ViewModel value, and the other adds the same class key to
 * Hilt's key set.
 */
package com.pelritia.attendance.ui.student;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StudentAttendanceViewModel_HiltModules {
  /**
   * The private constructor keeps this holder from being instantiated; it only groups the two
   * nested modules.
   */
  private StudentAttendanceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(StudentAttendanceViewModel.class)
    public abstract ViewModel binds(StudentAttendanceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(StudentAttendanceViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
