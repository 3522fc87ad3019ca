/*
 * Supplies a RestorePremiumInteractorContract by asking the held RestorePremiumModule for one each
 * time get() is called. Control passes from get() to provideInstance and then to
 * proxyProvideInteractor, which calls provideInteractor() on the module and checks the result.
 */
package jp.co.telmetia.ouennavi.vipermodule.restore_premium.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumInteractorContract;

public final class RestorePremiumModule_ProvideInteractorFactory
    implements Factory<RestorePremiumInteractorContract> {
  private final RestorePremiumModule module;

  public RestorePremiumModule_ProvideInteractorFactory(RestorePremiumModule module) {
    this.module = module;
  }

  @Override
  public RestorePremiumInteractorContract get() {
    return provideInstance(module);
  }

  public static RestorePremiumInteractorContract provideInstance(RestorePremiumModule module) {
    return proxyProvideInteractor(module);
  }

  public static RestorePremiumModule_ProvideInteractorFactory create(RestorePremiumModule module) {
    return new RestorePremiumModule_ProvideInteractorFactory(module);
  }

  /**
   * If provideInteractor() returns null, this throws NullPointerException with the given message,
   * so a caller never receives a null interactor. If instance itself is null, the call fails
   * before that check.
   */
  public static RestorePremiumInteractorContract proxyProvideInteractor(
      RestorePremiumModule instance) {
    return Preconditions.checkNotNull(
        instance.provideInteractor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
