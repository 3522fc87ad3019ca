/*
 * Supplies a SelectRaceRouterContract from the held SelectRaceModule. Each get() call leads
 * through provideInstance and proxyProvideRouter to provideRouter(), whose result must not be
 * null.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceRouterContract;

public final class SelectRaceModule_ProvideRouterFactory implements Factory<SelectRaceRouterContract> {
  private final SelectRaceModule module;

  public SelectRaceModule_ProvideRouterFactory(SelectRaceModule module) {
    this.module = module;
  }

  @Override
  public SelectRaceRouterContract get() {
    return provideInstance(module);
  }

  public static SelectRaceRouterContract provideInstance(SelectRaceModule module) {
    return proxyProvideRouter(module);
  }

  public static SelectRaceModule_ProvideRouterFactory create(SelectRaceModule module) {
    return new SelectRaceModule_ProvideRouterFactory(module);
  }

  /**
   * If provideRouter() returns null, this throws NullPointerException with the given message
   * instead of returning it.
   */
  public static SelectRaceRouterContract proxyProvideRouter(SelectRaceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRouter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
