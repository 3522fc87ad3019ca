/*
 * Supplies the cancel-premium presenter contract from the module's providePresenter. An instance
 * made by create defers the call until get. The static helpers run it at once for a module passed
 * in, and each path rejects a null presenter.
 */
package jp.co.telmetia.ouennavi.vipermodule.cancel_premium.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumPresenterContract;

public final class CancelPremiumModule_ProvidePresenterFactory
    implements Factory<CancelPremiumPresenterContract> {
  private final CancelPremiumModule module;

  public CancelPremiumModule_ProvidePresenterFactory(CancelPremiumModule module) {
    this.module = module;
  }

  /**
   * Calls providePresenter anew on every invocation. Whether the same presenter comes back each
   * time depends entirely on the module.
   */
  @Override
  public CancelPremiumPresenterContract get() {
    return Preconditions.checkNotNull(
        module.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CancelPremiumPresenterContract provideInstance(CancelPremiumModule module) {
    return proxyProvidePresenter(module);
  }

  /**
   * Only wraps the module. No provider method runs until get is called, so creating the factory
   * has no side effects.
   */
  public static CancelPremiumModule_ProvidePresenterFactory create(CancelPremiumModule module) {
    return new CancelPremiumModule_ProvidePresenterFactory(module);
  }

  /** Proxies {@link CancelPremiumModule#providePresenter()}. */
  public static CancelPremiumPresenterContract proxyProvidePresenter(CancelPremiumModule instance) {
    return Preconditions.checkNotNull(
        instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
