/*
 * Supplies a SelectRaceViewContract from the held SelectRaceModule. get() calls provideInstance,
 * which calls proxyProvideView, which invokes provideView() and rejects a null result.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceViewContract;

public final class SelectRaceModule_ProvideViewFactory implements Factory<SelectRaceViewContract> {
  private final SelectRaceModule module;

  public SelectRaceModule_ProvideViewFactory(SelectRaceModule module) {
    this.module = module;
  }

  @Override
  public SelectRaceViewContract get() {
    return provideInstance(module);
  }

  public static SelectRaceViewContract provideInstance(SelectRaceModule module) {
    return proxyProvideView(module);
  }

  /**
   * Only stores the module. The module is not called here, so a faulty provideView() surfaces on
   * the first get() call rather than at creation.
   */
  public static SelectRaceModule_ProvideViewFactory create(SelectRaceModule module) {
    return new SelectRaceModule_ProvideViewFactory(module);
  }

  public static SelectRaceViewContract proxyProvideView(SelectRaceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
