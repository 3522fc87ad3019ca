/*
 * Supplies the cancel-premium interactor output contract by calling the module's
 * provideInteractorOutput. The call goes through either a factory instance holding the module or a
 * static helper given the module. Both paths refuse a null result, so callers can rely on a
 * non-null value.
 */
package jp.co.telmetia.ouennavi.vipermodule.cancel_premium.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumInteractorOutputContract;

public final class CancelPremiumModule_ProvideInteractorOutputFactory
    implements Factory<CancelPremiumInteractorOutputContract> {
  private final CancelPremiumModule module;

  public CancelPremiumModule_ProvideInteractorOutputFactory(CancelPremiumModule module) {
    this.module = module;
  }

  @Override
  public CancelPremiumInteractorOutputContract get() {
    return Preconditions.checkNotNull(
        module.provideInteractorOutput(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds no factory and goes straight to the proxy, which applies the same null check that get
   * applies.
   */
  public static CancelPremiumInteractorOutputContract provideInstance(CancelPremiumModule module) {
    return proxyProvideInteractorOutput(module);
  }

  public static CancelPremiumModule_ProvideInteractorOutputFactory create(CancelPremiumModule module) {
    return new CancelPremiumModule_ProvideInteractorOutputFactory(module);
  }

  /** Proxies {@link CancelPremiumModule#provideInteractorOutput()}. */
  public static CancelPremiumInteractorOutputContract proxyProvideInteractorOutput(
      CancelPremiumModule instance) {
    // Preconditions.checkNotNull returns the value unchanged when it is non-null. When it is null,
    // it throws a NullPointerException carrying the message below, so a module that returns null
    // fails right here instead of later in a caller.
    return Preconditions.checkNotNull(
        instance.provideInteractorOutput(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
