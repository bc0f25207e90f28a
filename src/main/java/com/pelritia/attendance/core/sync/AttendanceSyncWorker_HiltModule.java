/*
 * Adds the assisted worker factory to a string-keyed map of worker factories, keyed by
 * AttendanceSyncWorker's fully qualified class name, so a lookup by that name finds it.
 */
package com.pelritia.attendance.core.sync;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface AttendanceSyncWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.pelritia.attendance.core.sync.AttendanceSyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      AttendanceSyncWorker_AssistedFactory factory);
}
