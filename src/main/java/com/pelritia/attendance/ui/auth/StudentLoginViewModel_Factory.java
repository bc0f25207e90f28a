/*
 * Builds StudentLoginViewModel objects for Dagger from three providers: the attendance repository,
 * the user session manager and the device pinning manager. The constructor and create only store
 * the providers. get resolves all three and passes them to newInstance, which calls the view model
 * constructor. Hilt reaches this factory through the view-model map declared in
 * StudentLoginViewModel_HiltModules.
 */
package com.pelritia.attendance.ui.auth;

import com.pelritia.attendance.core.crypto.DevicePinningManager;
import com.pelritia.attendance.data.local.UserSessionManager;
import com.pelritia.attendance.data.repository.AttendanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudentLoginViewModel_Factory implements Factory<StudentLoginViewModel> {
  private final Provider<AttendanceRepository> repositoryProvider;

  private final Provider<UserSessionManager> sessionManagerProvider;

  private final Provider<DevicePinningManager> devicePinningManagerProvider;

  public StudentLoginViewModel_Factory(Provider<AttendanceRepository> repositoryProvider,
      Provider<UserSessionManager> sessionManagerProvider,
      Provider<DevicePinningManager> devicePinningManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.devicePinningManagerProvider = devicePinningManagerProvider;
  }

  @Override
  public StudentLoginViewModel get() {
    // A new view model is built on every call, and each provider is asked for a fresh value. The
    // argument order must match the view model constructor: repository, session manager, device
    // pinning manager.
    return newInstance(repositoryProvider.get(), sessionManagerProvider.get(), devicePinningManagerProvider.get());
  }

  /**
   * Same as the constructor. A null provider only surfaces once get calls it.
   */
  public static StudentLoginViewModel_Factory create(
      Provider<AttendanceRepository> repositoryProvider,
      Provider<UserSessionManager> sessionManagerProvider,
      Provider<DevicePinningManager> devicePinningManagerProvider) {
    return new StudentLoginViewModel_Factory(repositoryProvider, sessionManagerProvider, devicePinningManagerProvider);
  }

  /**
   * Builds the view model directly from ready objects and skips the providers.
   */
  public static StudentLoginViewModel newInstance(AttendanceRepository repository,
      UserSessionManager sessionManager, DevicePinningManager devicePinningManager) {
    return new StudentLoginViewModel(repository, sessionManager, devicePinningManager);
  }
}
