/*
 * Supplies a SelectRaceInteractorOutputContract from the held SelectRaceModule. Each get() call
 * goes through provideInstance and proxyProvideInteractorOutput to provideInteractorOutput(), and
 * a null value is refused with a NullPointerException.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceInteractorOutputContract;

public final class SelectRaceModule_ProvideInteractorOutputFactory
    implements Factory<SelectRaceInteractorOutputContract> {
  /**
   * This field is set once in the constructor and never reassigned. Every get() call therefore
   * asks the same module instance.
   */
  private final SelectRaceModule module;

  public SelectRaceModule_ProvideInteractorOutputFactory(SelectRaceModule module) {
    this.module = module;
  }

  @Override
  public SelectRaceInteractorOutputContract get() {
    return provideInstance(module);
  }

  public static SelectRaceInteractorOutputContract provideInstance(SelectRaceModule module) {
    return proxyProvideInteractorOutput(module);
  }

  public static SelectRaceModule_ProvideInteractorOutputFactory create(SelectRaceModule module) {
    return new SelectRaceModule_ProvideInteractorOutputFactory(module);
  }

  public static SelectRaceInteractorOutputContract proxyProvideInteractorOutput(
      SelectRaceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideInteractorOutput(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
