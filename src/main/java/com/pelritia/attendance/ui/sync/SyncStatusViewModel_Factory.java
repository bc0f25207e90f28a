/*
 * Builds SyncStatusViewModel instances from a repository provider and a sync manager provider. get
 * resolves both providers and delegates to newInstance, which can also be called directly with
 * ready values.
 */
package com.pelritia.attendance.ui.sync;

import com.pelritia.attendance.core.sync.SyncManager;
import com.pelritia.attendance.data.repository.AttendanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncStatusViewModel_Factory implements Factory<SyncStatusViewModel> {
  private final Provider<AttendanceRepository> repositoryProvider;

  private final Provider<SyncManager> syncManagerProvider;

  public SyncStatusViewModel_Factory(Provider<AttendanceRepository> repositoryProvider,
      Provider<SyncManager> syncManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public SyncStatusViewModel get() {
    // Both providers are queried on every call, so each get returns a new ViewModel. Whether the
    // repository or sync manager is shared depends on its provider's scope.
    return newInstance(repositoryProvider.get(), syncManagerProvider.get());
  }

  public static SyncStatusViewModel_Factory create(
      Provider<AttendanceRepository> repositoryProvider,
      Provider<SyncManager> syncManagerProvider) {
    return new SyncStatusViewModel_Factory(repositoryProvider, syncManagerProvider);
  }

  /**
   * Builds the ViewModel from values the caller supplies, without touching any provider.
   */
  public static SyncStatusViewModel newInstance(AttendanceRepository repository,
      SyncManager syncManager) {
    return new SyncStatusViewModel(repository, syncManager);
  }
}
