package com.pelritia.attendance.ui.teacher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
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
    @LazyClassKey(TeacherRosterViewModel.class)
    public abstract ViewModel binds(TeacherRosterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TeacherRosterViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
