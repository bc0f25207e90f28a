/*
 * Registers TeacherSessionViewModel with Hilt's ViewModel multibindings. BindsModule maps its
 * class key to the instance as a ViewModel, and KeyModule enters the same key into the key set
 * with the value true.
 */
package com.pelritia.attendance.ui.teacher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TeacherSessionViewModel_HiltModules {
  private TeacherSessionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(TeacherSessionViewModel.class)
    public abstract ViewModel binds(TeacherSessionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(TeacherSessionViewModel.class)
    public static boolean provide() {
      // Constant true; only the class key attached by the annotations distinguishes this entry.
      return true;
    }
  }
}
