/*
 * Fills MainActivity's injected fields by taking one value from each Provider and assigning it
 * directly. The static inject methods can set either field on its own, and injectMembers runs both
 * in turn for a given activity.
 */
package com.pelritia.attendance;

import com.pelritia.attendance.core.sync.SyncManager;
import com.pelritia.attendance.data.local.UserSessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<UserSessionManager> sessionManagerProvider;

  public MainActivity_MembersInjector(Provider<SyncManager> syncManagerProvider,
      Provider<UserSessionManager> sessionManagerProvider) {
    this.syncManagerProvider = syncManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<SyncManager> syncManagerProvider,
      Provider<UserSessionManager> sessionManagerProvider) {
    return new MainActivity_MembersInjector(syncManagerProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each call asks the providers again, so whether a fresh instance comes back depends on how
    // that binding is scoped, not on this class.
    injectSyncManager(instance, syncManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  // The field is assigned directly, so MainActivity's fields must not be private.
  public static void injectSyncManager(MainActivity instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectSessionManager(MainActivity instance,
      UserSessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
