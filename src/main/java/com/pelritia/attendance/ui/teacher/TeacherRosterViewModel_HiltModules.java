/*
 * Registers TeacherRosterViewModel with Hilt's ViewModel multibindings. BindsModule maps its class
 * key to the injected instance typed as ViewModel, and KeyModule puts the same key into the key
 * set with the value true.
 */
package com.pelritia.attendance.ui.teacher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TeacherRosterViewModel_HiltModules {
  private TeacherRosterViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(TeacherRosterViewModel.class)
    public abstract ViewModel binds(TeacherRosterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(TeacherRosterViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
