/*
 * Supplies the AttendanceDao for Dagger by taking the database from its provider and asking the
 * DatabaseModule singleton for the DAO. get delegates to the static provideAttendanceDao, which
 * does the lookup.
 */
package com.pelritia.attendance.di;

import com.pelritia.attendance.data.local.PelritiaDatabase;
import com.pelritia.attendance.data.local.dao.AttendanceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideAttendanceDaoFactory implements Factory<AttendanceDao> {
  private final Provider<PelritiaDatabase> databaseProvider;

  public DatabaseModule_ProvideAttendanceDaoFactory(Provider<PelritiaDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AttendanceDao get() {
    return provideAttendanceDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideAttendanceDaoFactory create(
      Provider<PelritiaDatabase> databaseProvider) {
    return new DatabaseModule_ProvideAttendanceDaoFactory(databaseProvider);
  }

  public static AttendanceDao provideAttendanceDao(PelritiaDatabase database) {
    // checkNotNullFromProvides throws if the module returns null, so a missing DAO fails at
    // injection time and not where it is first used.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAttendanceDao(database));
  }
}
