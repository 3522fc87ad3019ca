/*
 * Supplies the cancel-premium interactor contract by calling the module's provideInteractor. A
 * factory instance holds the module and calls it on demand, while the static helpers take the
 * module as an argument and call it directly. Every route passes the result through the same
 * non-null check.
 */
package jp.co.telmetia.ouennavi.vipermodule.cancel_premium.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumInteractorContract;

public final class CancelPremiumModule_ProvideInteractorFactory
    implements Factory<CancelPremiumInteractorContract> {
  /**
   * The module is stored without a check. A null module therefore fails with a
   * NullPointerException only when get runs, not at construction.
   */
  private final CancelPremiumModule module;

  public CancelPremiumModule_ProvideInteractorFactory(CancelPremiumModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached here, so each call asks the module again and returns whatever it gives.
   */
  @Override
  public CancelPremiumInteractorContract get() {
    return Preconditions.checkNotNull(
        module.provideInteractor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CancelPremiumInteractorContract provideInstance(CancelPremiumModule module) {
    return proxyProvideInteractor(module);
  }

  public static CancelPremiumModule_ProvideInteractorFactory create(CancelPremiumModule module) {
    return new CancelPremiumModule_ProvideInteractorFactory(module);
  }

  /** Proxies {@link CancelPremiumModule#provideInteractor()}. */
  public static CancelPremiumInteractorContract proxyProvideInteractor(CancelPremiumModule instance) {
    return Preconditions.checkNotNull(
        instance.provideInteractor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
