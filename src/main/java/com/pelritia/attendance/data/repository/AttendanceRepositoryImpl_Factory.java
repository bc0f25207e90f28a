/*
 * Builds AttendanceRepositoryImpl objects for Dagger from six providers: the student,
 * class-session, attendance and sync-queue DAOs, the API service and the user session manager. The
 * constructor and create only store the providers, and nothing is resolved until get runs. get
 * then pulls one value from each provider and passes them to newInstance. Both get and newInstance
 * end in the same repository constructor call.
 */
package com.pelritia.attendance.data.repository;

import com.pelritia.attendance.data.local.UserSessionManager;
import com.pelritia.attendance.data.local.dao.AttendanceDao;
import com.pelritia.attendance.data.local.dao.ClassSessionDao;
import com.pelritia.attendance.data.local.dao.StudentDao;
import com.pelritia.attendance.data.local.dao.SyncQueueDao;
import com.pelritia.attendance.data.remote.PelritiaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one provider per constructor argument of the repository, so adding a repository dependency
 * means adding a field, a constructor parameter and an argument in each of create, get and
 * newInstance.
 */
public final class AttendanceRepositoryImpl_Factory implements Factory<AttendanceRepositoryImpl> {
  private final Provider<StudentDao> studentDaoProvider;

  private final Provider<ClassSessionDao> classSessionDaoProvider;

  private final Provider<AttendanceDao> attendanceDaoProvider;

  private final Provider<SyncQueueDao> syncQueueDaoProvider;

  private final Provider<PelritiaApiService> apiServiceProvider;

  private final Provider<UserSessionManager> userSessionManagerProvider;

  public AttendanceRepositoryImpl_Factory(Provider<StudentDao> studentDaoProvider,
      Provider<ClassSessionDao> classSessionDaoProvider,
      Provider<AttendanceDao> attendanceDaoProvider, Provider<SyncQueueDao> syncQueueDaoProvider,
      Provider<PelritiaApiService> apiServiceProvider,
      Provider<UserSessionManager> userSessionManagerProvider) {
    this.studentDaoProvider = studentDaoProvider;
    this.classSessionDaoProvider = classSessionDaoProvider;
    this.attendanceDaoProvider = attendanceDaoProvider;
    this.syncQueueDaoProvider = syncQueueDaoProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userSessionManagerProvider = userSessionManagerProvider;
  }

  @Override
  public AttendanceRepositoryImpl get() {
    // Each call asks every provider again, so whether the repository shares DAOs or the session
    // manager with other objects depends on how those providers are scoped. The argument order has
    // to match the repository constructor's parameter order.
    return newInstance(studentDaoProvider.get(), classSessionDaoProvider.get(), attendanceDaoProvider.get(), syncQueueDaoProvider.get(), apiServiceProvider.get(), userSessionManagerProvider.get());
  }

  /**
   * Does no checking, so a null provider only fails later, when get calls it.
   */
  public static AttendanceRepositoryImpl_Factory create(
      Provider<StudentDao> studentDaoProvider, Provider<ClassSessionDao> classSessionDaoProvider,
      Provider<AttendanceDao> attendanceDaoProvider, Provider<SyncQueueDao> syncQueueDaoProvider,
      Provider<PelritiaApiService> apiServiceProvider,
      Provider<UserSessionManager> userSessionManagerProvider) {
    return new AttendanceRepositoryImpl_Factory(studentDaoProvider, classSessionDaoProvider, attendanceDaoProvider, syncQueueDaoProvider, apiServiceProvider, userSessionManagerProvider);
  }

  /**
   * Lets callers build the repository from concrete dependencies without going through providers.
   */
  public static AttendanceRepositoryImpl newInstance(StudentDao studentDao,
      ClassSessionDao classSessionDao, AttendanceDao attendanceDao, SyncQueueDao syncQueueDao,
      PelritiaApiService apiService, UserSessionManager userSessionManager) {
    return new AttendanceRepositoryImpl(studentDao, classSessionDao, attendanceDao, syncQueueDao, apiService, userSessionManager);
  }
}
