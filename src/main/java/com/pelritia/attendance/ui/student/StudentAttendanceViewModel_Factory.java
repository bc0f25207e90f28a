/*
 * Builds StudentAttendanceViewModel instances from seven providers, one for each constructor
 * argument. Callers either keep a factory made by create and call get, or call newInstance
 * directly with values they already hold. get pulls a value from every provider and hands them all
 * to newInstance. The factory stores only the providers, so no ViewModel or dependency is cached
 * between calls to get.
 */
package com.pelritia.attendance.ui.student;

import androidx.lifecycle.SavedStateHandle;

import com.pelritia.attendance.core.ble.BleAdvertiserManager;
import com.pelritia.attendance.core.crypto.DevicePinningManager;
import com.pelritia.attendance.core.crypto.TotpTokenGenerator;
import com.pelritia.attendance.core.qr.QrCodeGenerator;
import com.pelritia.attendance.data.local.UserSessionManager;
import com.pelritia.attendance.data.repository.AttendanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so an instance can be passed wherever a Provider of
 * StudentAttendanceViewModel is expected.
 */
public final class StudentAttendanceViewModel_Factory implements Factory<StudentAttendanceViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AttendanceRepository> repositoryProvider;

  private final Provider<UserSessionManager> sessionManagerProvider;

  private final Provider<DevicePinningManager> devicePinningManagerProvider;

  private final Provider<TotpTokenGenerator> totpGeneratorProvider;

  private final Provider<QrCodeGenerator> qrCodeGeneratorProvider;

  private final Provider<BleAdvertiserManager> bleAdvertiserManagerProvider;

  /**
   * Stores the seven providers unchanged and resolves none of them here, so building the factory
   * triggers no dependency creation.
   */
  public StudentAttendanceViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AttendanceRepository> repositoryProvider,
      Provider<UserSessionManager> sessionManagerProvider,
      Provider<DevicePinningManager> devicePinningManagerProvider,
      Provider<TotpTokenGenerator> totpGeneratorProvider,
      Provider<QrCodeGenerator> qrCodeGeneratorProvider,
      Provider<BleAdvertiserManager> bleAdvertiserManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.devicePinningManagerProvider = devicePinningManagerProvider;
    this.totpGeneratorProvider = totpGeneratorProvider;
    this.qrCodeGeneratorProvider = qrCodeGeneratorProvider;
    this.bleAdvertiserManagerProvider = bleAdvertiserManagerProvider;
  }

  @Override
  public StudentAttendanceViewModel get() {
    // Each call asks every provider for a value, in argument order from left to right, and builds
    // a new ViewModel. Whether two calls share the same repository, session manager or BLE
    // advertiser depends on how those providers are scoped, not on this class.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get(), sessionManagerProvider.get(), devicePinningManagerProvider.get(), totpGeneratorProvider.get(), qrCodeGeneratorProvider.get(), bleAdvertiserManagerProvider.get());
  }

  /**
   * Static entry point that matches the constructor; it makes a new factory on every call rather
   * than reusing one.
   */
  public static StudentAttendanceViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AttendanceRepository> repositoryProvider,
      Provider<UserSessionManager> sessionManagerProvider,
      Provider<DevicePinningManager> devicePinningManagerProvider,
      Provider<TotpTokenGenerator> totpGeneratorProvider,
      Provider<QrCodeGenerator> qrCodeGeneratorProvider,
      Provider<BleAdvertiserManager> bleAdvertiserManagerProvider) {
    return new StudentAttendanceViewModel_Factory(savedStateHandleProvider, repositoryProvider, sessionManagerProvider, devicePinningManagerProvider, totpGeneratorProvider, qrCodeGeneratorProvider, bleAdvertiserManagerProvider);
  }

  /**
   * Constructs the ViewModel from ready values without touching any provider, so other wiring or
   * tests can supply dependencies directly; no null check is made here.
   */
  public static StudentAttendanceViewModel newInstance(SavedStateHandle savedStateHandle,
      AttendanceRepository repository, UserSessionManager sessionManager,
      DevicePinningManager devicePinningManager, TotpTokenGenerator totpGenerator,
      QrCodeGenerator qrCodeGenerator, BleAdvertiserManager bleAdvertiserManager) {
    return new StudentAttendanceViewModel(savedStateHandle, repository, sessionManager, devicePinningManager, totpGenerator, qrCodeGenerator, bleAdvertiserManager);
  }
}
