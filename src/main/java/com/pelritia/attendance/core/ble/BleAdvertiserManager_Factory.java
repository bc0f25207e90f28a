/*
 * Builds BleAdvertiserManager objects for dependency injection from three providers: an Android
 * Context, a TotpTokenGenerator and a DevicePinningManager. The container obtains a factory
 * through create, then calls get whenever it needs a manager. get reads one value from each
 * provider and hands them to newInstance, which runs the constructor.
 */
package com.pelritia.attendance.core.ble;

import android.content.Context;

import com.pelritia.attendance.core.crypto.DevicePinningManager;
import com.pelritia.attendance.core.crypto.TotpTokenGenerator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleAdvertiserManager_Factory implements Factory<BleAdvertiserManager> {
  private final Provider<Context> contextProvider;

  private final Provider<TotpTokenGenerator> totpGeneratorProvider;

  private final Provider<DevicePinningManager> devicePinningManagerProvider;

  public BleAdvertiserManager_Factory(Provider<Context> contextProvider,
      Provider<TotpTokenGenerator> totpGeneratorProvider,
      Provider<DevicePinningManager> devicePinningManagerProvider) {
    this.contextProvider = contextProvider;
    this.totpGeneratorProvider = totpGeneratorProvider;
    this.devicePinningManagerProvider = devicePinningManagerProvider;
  }

  @Override
  public BleAdvertiserManager get() {
    // Java evaluates arguments left to right, so the providers are asked in constructor order,
    // context first. Each call returns a new manager.
    return newInstance(contextProvider.get(), totpGeneratorProvider.get(), devicePinningManagerProvider.get());
  }

  public static BleAdvertiserManager_Factory create(Provider<Context> contextProvider,
      Provider<TotpTokenGenerator> totpGeneratorProvider,
      Provider<DevicePinningManager> devicePinningManagerProvider) {
    return new BleAdvertiserManager_Factory(contextProvider, totpGeneratorProvider, devicePinningManagerProvider);
  }

  /**
   * Skips the providers, for callers that already hold all three dependencies.
   */
  public static BleAdvertiserManager newInstance(Context context,
      TotpTokenGenerator totpGenerator, DevicePinningManager devicePinningManager) {
    return new BleAdvertiserManager(context, totpGenerator, devicePinningManager);
  }
}
