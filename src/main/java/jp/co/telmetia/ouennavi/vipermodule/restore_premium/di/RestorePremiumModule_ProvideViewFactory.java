/*
 * Supplies a RestorePremiumViewContract by calling provideView() on the held RestorePremiumModule
 * each time get() runs. The path is get(), then provideInstance, then proxyProvideView, which also
 * performs the null check.
 */
package jp.co.telmetia.ouennavi.vipermodule.restore_premium.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumViewContract;

public final class RestorePremiumModule_ProvideViewFactory
    implements Factory<RestorePremiumViewContract> {
  private final RestorePremiumModule module;

  public RestorePremiumModule_ProvideViewFactory(RestorePremiumModule module) {
    this.module = module;
  }

  @Override
  public RestorePremiumViewContract get() {
    return provideInstance(module);
  }

  public static RestorePremiumViewContract provideInstance(RestorePremiumModule module) {
    return proxyProvideView(module);
  }

  public static RestorePremiumModule_ProvideViewFactory create(RestorePremiumModule module) {
    return new RestorePremiumModule_ProvideViewFactory(module);
  }

  /**
   * Throws NullPointerException with the given message when provideView() yields null. This keeps
   * a missing view from reaching the code that receives it.
   */
  public static RestorePremiumViewContract proxyProvideView(RestorePremiumModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
