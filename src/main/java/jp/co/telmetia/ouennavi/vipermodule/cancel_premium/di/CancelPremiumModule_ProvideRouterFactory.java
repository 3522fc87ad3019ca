/*
 * Supplies the cancel-premium router contract from the module's provideRouter. A factory instance
 * holding the module calls it on demand, and static helpers call it for a module given as an
 * argument. Every path throws instead of returning a null router.
 */
package jp.co.telmetia.ouennavi.vipermodule.cancel_premium.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumRouterContract;

public final class CancelPremiumModule_ProvideRouterFactory
    implements Factory<CancelPremiumRouterContract> {
  private final CancelPremiumModule module;

  public CancelPremiumModule_ProvideRouterFactory(CancelPremiumModule module) {
    this.module = module;
  }

  /**
   * Delegates to the stored module each time, with no caching. A null router becomes a
   * NullPointerException carrying the message below.
   */
  @Override
  public CancelPremiumRouterContract get() {
    return Preconditions.checkNotNull(
        module.provideRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CancelPremiumRouterContract provideInstance(CancelPremiumModule module) {
    return proxyProvideRouter(module);
  }

  public static CancelPremiumModule_ProvideRouterFactory create(CancelPremiumModule module) {
    return new CancelPremiumModule_ProvideRouterFactory(module);
  }

  /** Proxies {@link CancelPremiumModule#provideRouter()}. */
  public static CancelPremiumRouterContract proxyProvideRouter(CancelPremiumModule instance) {
    // Same check as get, for callers that hold a module but no factory instance.
    return Preconditions.checkNotNull(
        instance.provideRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
