/*
 * Supplies the cancel-premium view contract from the module's provideView. The view is obtained
 * lazily through get on a factory built by create, or directly through the static helpers. All of
 * them reject a null view.
 */
package jp.co.telmetia.ouennavi.vipermodule.cancel_premium.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumViewContract;

public final class CancelPremiumModule_ProvideViewFactory
    implements Factory<CancelPremiumViewContract> {
  /**
   * Module whose provideView backs every get call on this factory. It is never replaced after
   * construction.
   */
  private final CancelPremiumModule module;

  public CancelPremiumModule_ProvideViewFactory(CancelPremiumModule module) {
    this.module = module;
  }

  @Override
  public CancelPremiumViewContract get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Skips the factory instance and returns the proxy's checked result, so a null view still ends
   * in a NullPointerException.
   */
  public static CancelPremiumViewContract provideInstance(CancelPremiumModule module) {
    return proxyProvideView(module);
  }

  public static CancelPremiumModule_ProvideViewFactory create(CancelPremiumModule module) {
    return new CancelPremiumModule_ProvideViewFactory(module);
  }

  /** Proxies {@link CancelPremiumModule#provideView()}. */
  public static CancelPremiumViewContract proxyProvideView(CancelPremiumModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
