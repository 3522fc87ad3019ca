/*
 * Supplies a RestorePremiumRouterContract from the held RestorePremiumModule. Each get() call
 * passes through provideInstance to proxyProvideRouter, which calls provideRouter() and rejects a
 * null router.
 */
package jp.co.telmetia.ouennavi.vipermodule.restore_premium.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumRouterContract;

public final class RestorePremiumModule_ProvideRouterFactory
    implements Factory<RestorePremiumRouterContract> {
  private final RestorePremiumModule module;

  public RestorePremiumModule_ProvideRouterFactory(RestorePremiumModule module) {
    this.module = module;
  }

  @Override
  public RestorePremiumRouterContract get() {
    return provideInstance(module);
  }

  public static RestorePremiumRouterContract provideInstance(RestorePremiumModule module) {
    return proxyProvideRouter(module);
  }

  /**
   * Only wraps the module. provideRouter() is not called until get() or provideInstance runs, so
   * creating the factory has no side effects on the module.
   */
  public static RestorePremiumModule_ProvideRouterFactory create(RestorePremiumModule module) {
    return new RestorePremiumModule_ProvideRouterFactory(module);
  }

  public static RestorePremiumRouterContract proxyProvideRouter(RestorePremiumModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRouter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
