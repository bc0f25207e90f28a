/*
 * Adds SyncStatusViewModel to Hilt's ViewModel multibindings. BindsModule maps its class key to
 * the injected instance as a ViewModel, and KeyModule maps the same class key to true in the key
 * set.
 */
package com.pelritia.attendance.ui.sync;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SyncStatusViewModel_HiltModules {
  private SyncStatusViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SyncStatusViewModel.class)
    public abstract ViewModel binds(SyncStatusViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SyncStatusViewModel.class)
    public static boolean provide() {
      // Always true, so this entry marks the class key rather than carrying data.
      return true;
    }
  }
}
