/*
 * Creates AttendanceSyncWorker instances whose Context and WorkerParameters arrive at call time,
 * while the repository comes from an injected provider. It is not a plain Factory because get
 * needs those two arguments.
 */
package com.pelritia.attendance.core.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.pelritia.attendance.data.repository.AttendanceRepository;

import javax.inject.Provider;

public final class AttendanceSyncWorker_Factory {
  private final Provider<AttendanceRepository> repositoryProvider;

  public AttendanceSyncWorker_Factory(Provider<AttendanceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public AttendanceSyncWorker get(Context appContext, WorkerParameters workerParams) {
    // One repository value is read per call, and a new worker is returned each time.
    return newInstance(appContext, workerParams, repositoryProvider.get());
  }

  public static AttendanceSyncWorker_Factory create(
      Provider<AttendanceRepository> repositoryProvider) {
    return new AttendanceSyncWorker_Factory(repositoryProvider);
  }

  public static AttendanceSyncWorker newInstance(Context appContext, WorkerParameters workerParams,
      AttendanceRepository repository) {
    return new AttendanceSyncWorker(appContext, workerParams, repository);
  }
}
