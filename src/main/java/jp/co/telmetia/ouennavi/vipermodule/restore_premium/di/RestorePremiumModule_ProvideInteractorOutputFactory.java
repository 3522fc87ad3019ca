/*
 * Supplies a RestorePremiumInteractorOutputContract from the held RestorePremiumModule. Each get()
 * call goes through provideInstance and proxyProvideInteractorOutput to provideInteractorOutput(),
 * and a null result is rejected along the way.
 */
package jp.co.telmetia.ouennavi.vipermodule.restore_premium.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumInteractorOutputContract;

public final class RestorePremiumModule_ProvideInteractorOutputFactory
    implements Factory<RestorePremiumInteractorOutputContract> {
  /**
   * The module is stored without a null check. A null module only fails when get() first reaches
   * provideInteractorOutput().
   */
  private final RestorePremiumModule module;

  public RestorePremiumModule_ProvideInteractorOutputFactory(RestorePremiumModule module) {
    this.module = module;
  }

  @Override
  public RestorePremiumInteractorOutputContract get() {
    return provideInstance(module);
  }

  public static RestorePremiumInteractorOutputContract provideInstance(
      RestorePremiumModule module) {
    return proxyProvideInteractorOutput(module);
  }

  public static RestorePremiumModule_ProvideInteractorOutputFactory create(
      RestorePremiumModule module) {
    return new RestorePremiumModule_ProvideInteractorOutputFactory(module);
  }

  /**
   * Both get() and callers outside the factory use this static entry point, so the null check on
   * provideInteractorOutput() applies to every path into the module.
   */
  public static RestorePremiumInteractorOutputContract proxyProvideInteractorOutput(
      RestorePremiumModule instance) {
    return Preconditions.checkNotNull(
        instance.provideInteractorOutput(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
