/*
 * Injects HiltWorkerFactory into PelritiaApplication by taking one value from the provider and
 * writing it straight to the application's workerFactory field.
 */
package com.pelritia.attendance;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PelritiaApplication_MembersInjector implements MembersInjector<PelritiaApplication> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public PelritiaApplication_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<PelritiaApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new PelritiaApplication_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(PelritiaApplication instance) {
    // The provider is read on each call, so the factory comes from the graph at injection time
    // rather than when this injector is built.
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectWorkerFactory(PelritiaApplication instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
