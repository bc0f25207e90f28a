/*
 * Supplies TotpTokenGenerator objects, which take no dependencies, so the factory holds no state.
 */
package com.pelritia.attendance.core.crypto;

import dagger.internal.Factory;

public final class TotpTokenGenerator_Factory implements Factory<TotpTokenGenerator> {
  @Override
  public TotpTokenGenerator get() {
    return newInstance();
  }

  public static TotpTokenGenerator_Factory create() {
    // Always returns the same factory, created when InstanceHolder first loads. Its get still
    // builds a new generator on every call.
    return InstanceHolder.INSTANCE;
  }

  public static TotpTokenGenerator newInstance() {
    return new TotpTokenGenerator();
  }

  private static final class InstanceHolder {
    private static final TotpTokenGenerator_Factory INSTANCE = new TotpTokenGenerator_Factory();
  }
}
