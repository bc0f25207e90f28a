/*
 * Supplies TokenValidator objects to the injection graph, each built around a TotpTokenGenerator
 * pulled from the single stored provider.
 */
package com.pelritia.attendance.core.crypto;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenValidator_Factory implements Factory<TokenValidator> {
  private final Provider<TotpTokenGenerator> totpGeneratorProvider;

  public TokenValidator_Factory(Provider<TotpTokenGenerator> totpGeneratorProvider) {
    this.totpGeneratorProvider = totpGeneratorProvider;
  }

  @Override
  public TokenValidator get() {
    // Returns a new validator per call. Whether validators share one generator depends on how the
    // provider scopes it.
    return newInstance(totpGeneratorProvider.get());
  }

  public static TokenValidator_Factory create(Provider<TotpTokenGenerator> totpGeneratorProvider) {
    return new TokenValidator_Factory(totpGeneratorProvider);
  }

  public static TokenValidator newInstance(TotpTokenGenerator totpGenerator) {
    return new TokenValidator(totpGenerator);
  }
}
