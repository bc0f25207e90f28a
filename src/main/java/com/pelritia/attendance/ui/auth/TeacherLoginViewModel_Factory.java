/*
 * Builds TeacherLoginViewModel objects for Dagger from an attendance repository provider and a
 * user session manager provider. get resolves both and hands them to newInstance, which calls the
 * view model constructor. Hilt reaches this factory through the map entry in
 * TeacherLoginViewModel_HiltModules.
 */
package com.pelritia.attendance.ui.auth;

import com.pelritia.attendance.data.local.UserSessionManager;
import com.pelritia.attendance.data.repository.AttendanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeacherLoginViewModel_Factory implements Factory<TeacherLoginViewModel> {
  private final Provider<AttendanceRepository> repositoryProvider;

  private final Provider<UserSessionManager> sessionManagerProvider;

  public TeacherLoginViewModel_Factory(Provider<AttendanceRepository> repositoryProvider,
      Provider<UserSessionManager> sessionManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public TeacherLoginViewModel get() {
    // Every call produces a new view model and asks both providers again. The repository comes
    // first, matching the constructor's parameter order.
    return newInstance(repositoryProvider.get(), sessionManagerProvider.get());
  }

  /**
   * Stores the providers unchecked, so a null provider only fails when get is called.
   */
  public static TeacherLoginViewModel_Factory create(
      Provider<AttendanceRepository> repositoryProvider,
      Provider<UserSessionManager> sessionManagerProvider) {
    return new TeacherLoginViewModel_Factory(repositoryProvider, sessionManagerProvider);
  }

  /**
   * Direct construction from ready objects, with no providers involved.
   */
  public static TeacherLoginViewModel newInstance(AttendanceRepository repository,
      UserSessionManager sessionManager) {
    return new TeacherLoginViewModel(repository, sessionManager);
  }
}
