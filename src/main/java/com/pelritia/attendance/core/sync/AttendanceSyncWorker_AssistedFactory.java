/*
 * Marks the assisted factory that creates AttendanceSyncWorker from a runtime Context and
 * WorkerParameters.
 */
package com.pelritia.attendance.core.sync;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface AttendanceSyncWorker_AssistedFactory extends WorkerAssistedFactory<AttendanceSyncWorker> {
}
