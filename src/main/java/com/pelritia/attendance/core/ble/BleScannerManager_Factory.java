/*
 * Builds BleScannerManager objects for dependency injection from four providers: Context,
 * StudentDao, TokenValidator and AttendanceRepository. The constructor or create stores the
 * providers once. get then reads one value from each and passes them to newInstance, so every call
 * constructs a new scanner. Whether the dependencies themselves are shared is up to the providers.
 */
package com.pelritia.attendance.core.ble;

import android.content.Context;

import com.pelritia.attendance.core.crypto.TokenValidator;
import com.pelritia.attendance.data.local.dao.StudentDao;
import com.pelritia.attendance.data.repository.AttendanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleScannerManager_Factory implements Factory<BleScannerManager> {
  private final Provider<Context> contextProvider;

  private final Provider<StudentDao> studentDaoProvider;

  private final Provider<TokenValidator> tokenValidatorProvider;

  private final Provider<AttendanceRepository> repositoryProvider;

  public BleScannerManager_Factory(Provider<Context> contextProvider,
      Provider<StudentDao> studentDaoProvider, Provider<TokenValidator> tokenValidatorProvider,
      Provider<AttendanceRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.studentDaoProvider = studentDaoProvider;
    this.tokenValidatorProvider = tokenValidatorProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BleScannerManager get() {
    // Providers are called in parameter order, context first and repository last, once per get.
    return newInstance(contextProvider.get(), studentDaoProvider.get(), tokenValidatorProvider.get(), repositoryProvider.get());
  }

  public static BleScannerManager_Factory create(Provider<Context> contextProvider,
      Provider<StudentDao> studentDaoProvider, Provider<TokenValidator> tokenValidatorProvider,
      Provider<AttendanceRepository> repositoryProvider) {
    return new BleScannerManager_Factory(contextProvider, studentDaoProvider, tokenValidatorProvider, repositoryProvider);
  }

  /**
   * Calls the constructor directly with no providers involved, so the argument order must match
   * the constructor's.
   */
  public static BleScannerManager newInstance(Context context, StudentDao studentDao,
      TokenValidator tokenValidator, AttendanceRepository repository) {
    return new BleScannerManager(context, studentDao, tokenValidator, repository);
  }
}
