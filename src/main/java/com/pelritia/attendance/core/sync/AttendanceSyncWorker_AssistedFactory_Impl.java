/*
 * Implements the assisted worker factory by forwarding to AttendanceSyncWorker_Factory, which
 * joins the injected repository with the runtime arguments.
 */
package com.pelritia.attendance.core.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AttendanceSyncWorker_AssistedFactory_Impl implements AttendanceSyncWorker_AssistedFactory {
  private final AttendanceSyncWorker_Factory delegateFactory;

  AttendanceSyncWorker_AssistedFactory_Impl(AttendanceSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AttendanceSyncWorker create(Context appContext,
      WorkerParameters workerParams) {
    // The delegate fetches the repository and builds a new worker on each call.
    return delegateFactory.get(appContext, workerParams);
  }

  public static Provider<AttendanceSyncWorker_AssistedFactory> create(
      AttendanceSyncWorker_Factory delegateFactory) {
    // InstanceFactory wraps one Impl, so every get on the returned provider yields that same
    // object. createFactoryProvider does the same but is typed as Dagger's own Provider.
    return InstanceFactory.create(new AttendanceSyncWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<AttendanceSyncWorker_AssistedFactory> createFactoryProvider(
      AttendanceSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new AttendanceSyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
