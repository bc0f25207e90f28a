/*
 * Creates the PelritiaApiService for Dagger from a Retrofit instance. get takes Retrofit from its
 * provider and hands it to the static providePelritiaApiService, which calls
 * NetworkModule.INSTANCE.
 */
package com.pelritia.attendance.di;

import com.pelritia.attendance.data.remote.PelritiaApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidePelritiaApiServiceFactory implements Factory<PelritiaApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidePelritiaApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PelritiaApiService get() {
    // The service is built from whatever Retrofit the provider returns, so the base URL and
    // converters come from there and not from this class.
    return providePelritiaApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvidePelritiaApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidePelritiaApiServiceFactory(retrofitProvider);
  }

  public static PelritiaApiService providePelritiaApiService(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePelritiaApiService(retrofit));
  }
}
