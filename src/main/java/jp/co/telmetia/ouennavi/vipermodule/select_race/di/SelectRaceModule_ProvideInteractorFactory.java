/*
 * Supplies a SelectRaceInteractorContract by delegating to the held SelectRaceModule. get() calls
 * provideInstance, which calls proxyProvideInteractor, which invokes provideInteractor() and
 * rejects a null result.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceInteractorContract;

public final class SelectRaceModule_ProvideInteractorFactory
    implements Factory<SelectRaceInteractorContract> {
  private final SelectRaceModule module;

  public SelectRaceModule_ProvideInteractorFactory(SelectRaceModule module) {
    this.module = module;
  }

  @Override
  public SelectRaceInteractorContract get() {
    return provideInstance(module);
  }

  public static SelectRaceInteractorContract provideInstance(SelectRaceModule module) {
    return proxyProvideInteractor(module);
  }

  public static SelectRaceModule_ProvideInteractorFactory create(SelectRaceModule module) {
    return new SelectRaceModule_ProvideInteractorFactory(module);
  }

  /**
   * The check is made on every call rather than once at construction, because the module method
   * runs afresh for each request.
   */
  public static SelectRaceInteractorContract proxyProvideInteractor(SelectRaceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideInteractor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
