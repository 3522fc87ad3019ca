/*
 * Supplies the leaderboard view contract from the module's provideView. A factory instance calls
 * it in get, and the static helpers call it directly for a given module. Every path throws instead
 * of returning a null view.
 */
package jp.co.telmetia.ouennavi.vipermodule.leaderboard.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardViewContract;

public final class LeaderboardModule_ProvideViewFactory implements Factory<LeaderboardViewContract> {
  /**
   * The only state this factory holds, read on every get call.
   */
  private final LeaderboardModule module;

  public LeaderboardModule_ProvideViewFactory(LeaderboardModule module) {
    this.module = module;
  }

  @Override
  public LeaderboardViewContract get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static route to the same checked view that get returns, for callers without a factory
   * instance.
   */
  public static LeaderboardViewContract provideInstance(LeaderboardModule module) {
    return proxyProvideView(module);
  }

  public static LeaderboardModule_ProvideViewFactory create(LeaderboardModule module) {
    return new LeaderboardModule_ProvideViewFactory(module);
  }

  /** Proxies {@link LeaderboardModule#provideView()}. */
  public static LeaderboardViewContract proxyProvideView(LeaderboardModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
