/*
 * Supplies a RestorePremiumPresenterContract by delegating to the held RestorePremiumModule's
 * providePresenter(). The call passes through provideInstance and proxyProvidePresenter, and a
 * null presenter is refused there with a NullPointerException.
 */
package jp.co.telmetia.ouennavi.vipermodule.restore_premium.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumPresenterContract;

public final class RestorePremiumModule_ProvidePresenterFactory
    implements Factory<RestorePremiumPresenterContract> {
  private final RestorePremiumModule module;

  public RestorePremiumModule_ProvidePresenterFactory(RestorePremiumModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached in this factory, so each get() call runs providePresenter() again. Whether
   * callers share one presenter depends only on what that module method returns.
   */
  @Override
  public RestorePremiumPresenterContract get() {
    return provideInstance(module);
  }

  public static RestorePremiumPresenterContract provideInstance(RestorePremiumModule module) {
    return proxyProvidePresenter(module);
  }

  public static RestorePremiumModule_ProvidePresenterFactory create(RestorePremiumModule module) {
    return new RestorePremiumModule_ProvidePresenterFactory(module);
  }

  public static RestorePremiumPresenterContract proxyProvidePresenter(
      RestorePremiumModule instance) {
    return Preconditions.checkNotNull(
        instance.providePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
