/*
 * Supplies the leaderboard interactor contract from the module's provideInteractor. A factory
 * instance holding the module calls it on each get, and static helpers call it for a module passed
 * in. Every route refuses a null interactor.
 */
package jp.co.telmetia.ouennavi.vipermodule.leaderboard.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardInteractorContract;

public final class LeaderboardModule_ProvideInteractorFactory
    implements Factory<LeaderboardInteractorContract> {
  /**
   * Set once in the constructor with no check. A null module fails only once get or the module
   * call runs.
   */
  private final LeaderboardModule module;

  public LeaderboardModule_ProvideInteractorFactory(LeaderboardModule module) {
    this.module = module;
  }

  @Override
  public LeaderboardInteractorContract get() {
    return Preconditions.checkNotNull(
        module.provideInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LeaderboardInteractorContract provideInstance(LeaderboardModule module) {
    return proxyProvideInteractor(module);
  }

  /**
   * Only stores the module. The provider method is not invoked until get is called, so the
   * interactor is obtained lazily.
   */
  public static LeaderboardModule_ProvideInteractorFactory create(LeaderboardModule module) {
    return new LeaderboardModule_ProvideInteractorFactory(module);
  }

  /** Proxies {@link LeaderboardModule#provideInteractor()}. */
  public static LeaderboardInteractorContract proxyProvideInteractor(LeaderboardModule instance) {
    return Preconditions.checkNotNull(
        instance.provideInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
