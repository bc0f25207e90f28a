/*
 * Supplies DevicePinningManager objects to the injection graph, built only from an Android Context
 * taken from one provider.
 */
package com.pelritia.attendance.core.crypto;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DevicePinningManager_Factory implements Factory<DevicePinningManager> {
  private final Provider<Context> contextProvider;

  public DevicePinningManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DevicePinningManager get() {
    // Each call reads the context provider once and constructs a new manager.
    return newInstance(contextProvider.get());
  }

  public static DevicePinningManager_Factory create(Provider<Context> contextProvider) {
    return new DevicePinningManager_Factory(contextProvider);
  }

  /**
   * Usable without a provider when a Context is already at hand.
   */
  public static DevicePinningManager newInstance(Context context) {
    return new DevicePinningManager(context);
  }
}
