/*
 * Supplies a SelectRacePresenterContract by calling providePresenter() on the held
 * SelectRaceModule. Each get() passes through provideInstance to proxyProvidePresenter, which
 * guards against a null presenter.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRacePresenterContract;

public final class SelectRaceModule_ProvidePresenterFactory
    implements Factory<SelectRacePresenterContract> {
  private final SelectRaceModule module;

  public SelectRaceModule_ProvidePresenterFactory(SelectRaceModule module) {
    this.module = module;
  }

  /**
   * No instance is kept between calls, so two get() calls return the same object only if
   * providePresenter() itself returns the same object.
   */
  @Override
  public SelectRacePresenterContract get() {
    return provideInstance(module);
  }

  public static SelectRacePresenterContract provideInstance(SelectRaceModule module) {
    return proxyProvidePresenter(module);
  }

  public static SelectRaceModule_ProvidePresenterFactory create(SelectRaceModule module) {
    return new SelectRaceModule_ProvidePresenterFactory(module);
  }

  public static SelectRacePresenterContract proxyProvidePresenter(SelectRaceModule instance) {
    return Preconditions.checkNotNull(
        instance.providePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
