/*
 * Supplies the ClassSessionDao for Dagger. get fetches the database from its provider and passes
 * it to provideClassSessionDao, which forwards to DatabaseModule.INSTANCE.
 */
package com.pelritia.attendance.di;

import com.pelritia.attendance.data.local.PelritiaDatabase;
import com.pelritia.attendance.data.local.dao.ClassSessionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideClassSessionDaoFactory implements Factory<ClassSessionDao> {
  private final Provider<PelritiaDatabase> databaseProvider;

  public DatabaseModule_ProvideClassSessionDaoFactory(Provider<PelritiaDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ClassSessionDao get() {
    return provideClassSessionDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideClassSessionDaoFactory create(
      Provider<PelritiaDatabase> databaseProvider) {
    return new DatabaseModule_ProvideClassSessionDaoFactory(databaseProvider);
  }

  public static ClassSessionDao provideClassSessionDao(PelritiaDatabase database) {
    // The module's result goes through checkNotNullFromProvides, so a null DAO raises an error
    // here instead of reaching the code that receives it.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideClassSessionDao(database));
  }
}
