/*
 * Turns an Android Context into the PelritiaDatabase for Dagger. get reads the context from its
 * provider, and the static providePelritiaDatabase builds the database through
 * DatabaseModule.INSTANCE.
 */
package com.pelritia.attendance.di;

import android.content.Context;

import com.pelritia.attendance.data.local.PelritiaDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidePelritiaDatabaseFactory implements Factory<PelritiaDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvidePelritiaDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PelritiaDatabase get() {
    // Each call reaches the module method again, and this class keeps no instance of its own, so
    // single-database behaviour has to come from the module or from scoping.
    return providePelritiaDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvidePelritiaDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvidePelritiaDatabaseFactory(contextProvider);
  }

  public static PelritiaDatabase providePelritiaDatabase(Context context) {
    // A null database from the module is rejected here by checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePelritiaDatabase(context));
  }
}
