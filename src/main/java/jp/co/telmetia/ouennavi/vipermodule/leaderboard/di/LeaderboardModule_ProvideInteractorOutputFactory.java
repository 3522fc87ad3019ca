/*
 * Supplies the leaderboard interactor output contract from the module's provideInteractorOutput. A
 * factory instance defers the call until get, while the static helpers make it at once for a given
 * module. Each path throws a NullPointerException instead of handing back null.
 */
package jp.co.telmetia.ouennavi.vipermodule.leaderboard.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardInteractorOutputContract;

public final class LeaderboardModule_ProvideInteractorOutputFactory
    implements Factory<LeaderboardInteractorOutputContract> {
  private final LeaderboardModule module;

  public LeaderboardModule_ProvideInteractorOutputFactory(LeaderboardModule module) {
    this.module = module;
  }

  /**
   * Every call reaches the module again. Nothing is remembered between calls, so any sharing of
   * one output object must come from the module.
   */
  @Override
  public LeaderboardInteractorOutputContract get() {
    return Preconditions.checkNotNull(
        module.provideInteractorOutput(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LeaderboardInteractorOutputContract provideInstance(LeaderboardModule module) {
    return proxyProvideInteractorOutput(module);
  }

  public static LeaderboardModule_ProvideInteractorOutputFactory create(LeaderboardModule module) {
    return new LeaderboardModule_ProvideInteractorOutputFactory(module);
  }

  /** Proxies {@link LeaderboardModule#provideInteractorOutput()}. */
  public static LeaderboardInteractorOutputContract proxyProvideInteractorOutput(
      LeaderboardModule instance) {
    // checkNotNull passes a non-null output straight through. On null it throws with the message
    // below, which names the rule the provider broke.
    return Preconditions.checkNotNull(
        instance.provideInteractorOutput(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
