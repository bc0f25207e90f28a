/*
 * Registers StudentLoginViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule puts the view model into the map marked @HiltViewModelMap. KeyModule adds a true
 * entry for the same class key to the key set, which marks the class as one Hilt can create.
 */
package com.pelritia.attendance.ui.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StudentLoginViewModel_HiltModules {
  private StudentLoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(StudentLoginViewModel.class)
    public abstract ViewModel binds(StudentLoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(StudentLoginViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
