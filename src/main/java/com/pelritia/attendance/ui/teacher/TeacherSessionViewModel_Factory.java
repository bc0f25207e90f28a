/*
 * Builds TeacherSessionViewModel instances from seven providers, including a student DAO, a BLE
 * scanner, a token validator and a sync manager. get resolves every provider on each call and
 * passes the values to newInstance, which can also be used directly. The factory holds only
 * providers, so nothing built by one call is cached for the next.
 */
package com.pelritia.attendance.ui.teacher;

import androidx.lifecycle.SavedStateHandle;

import com.pelritia.attendance.core.ble.BleScannerManager;
import com.pelritia.attendance.core.crypto.TokenValidator;
import com.pelritia.attendance.core.sync.SyncManager;
import com.pelritia.attendance.data.local.UserSessionManager;
import com.pelritia.attendance.data.local.dao.StudentDao;
import com.pelritia.attendance.data.repository.AttendanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so it can stand wherever a Provider of TeacherSessionViewModel is
 * required.
 */
public final class TeacherSessionViewModel_Factory implements Factory<TeacherSessionViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AttendanceRepository> repositoryProvider;

  private final Provider<StudentDao> studentDaoProvider;

  private final Provider<UserSessionManager> sessionManagerProvider;

  private final Provider<BleScannerManager> bleScannerManagerProvider;

  private final Provider<TokenValidator> tokenValidatorProvider;

  private final Provider<SyncManager> syncManagerProvider;

  /**
   * Only stores the providers; no dependency is created until get is called.
   */
  public TeacherSessionViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AttendanceRepository> repositoryProvider,
      Provider<StudentDao> studentDaoProvider,
      Provider<UserSessionManager> sessionManagerProvider,
      Provider<BleScannerManager> bleScannerManagerProvider,
      Provider<TokenValidator> tokenValidatorProvider,
      Provider<SyncManager> syncManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.studentDaoProvider = studentDaoProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.bleScannerManagerProvider = bleScannerManagerProvider;
    this.tokenValidatorProvider = tokenValidatorProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public TeacherSessionViewModel get() {
    // Each call invokes all seven providers, in parameter order from left to right, and returns a
    // new ViewModel. Sharing of the DAO, scanner or sync manager across ViewModels follows each
    // provider's own scope.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get(), studentDaoProvider.get(), sessionManagerProvider.get(), bleScannerManagerProvider.get(), tokenValidatorProvider.get(), syncManagerProvider.get());
  }

  /**
   * Static counterpart to the constructor that returns a new factory on every call.
   */
  public static TeacherSessionViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AttendanceRepository> repositoryProvider,
      Provider<StudentDao> studentDaoProvider,
      Provider<UserSessionManager> sessionManagerProvider,
      Provider<BleScannerManager> bleScannerManagerProvider,
      Provider<TokenValidator> tokenValidatorProvider,
      Provider<SyncManager> syncManagerProvider) {
    return new TeacherSessionViewModel_Factory(savedStateHandleProvider, repositoryProvider, studentDaoProvider, sessionManagerProvider, bleScannerManagerProvider, tokenValidatorProvider, syncManagerProvider);
  }

  /**
   * Creates the ViewModel from values already in hand, without providers; no null check is made
   * here.
   */
  public static TeacherSessionViewModel newInstance(SavedStateHandle savedStateHandle,
      AttendanceRepository repository, StudentDao studentDao, UserSessionManager sessionManager,
      BleScannerManager bleScannerManager, TokenValidator tokenValidator, SyncManager syncManager) {
    return new TeacherSessionViewModel(savedStateHandle, repository, studentDao, sessionManager, bleScannerManager, tokenValidator, syncManager);
  }
}
