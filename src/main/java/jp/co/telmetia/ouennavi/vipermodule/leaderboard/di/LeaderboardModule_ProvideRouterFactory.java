/*
 * Supplies the leaderboard router contract from the module's provideRouter. A factory made by
 * create calls the module lazily in get, and the static helpers call it for a module passed in.
 * Each route rejects a null router.
 */
package jp.co.telmetia.ouennavi.vipermodule.leaderboard.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardRouterContract;

public final class LeaderboardModule_ProvideRouterFactory
    implements Factory<LeaderboardRouterContract> {
  private final LeaderboardModule module;

  public LeaderboardModule_ProvideRouterFactory(LeaderboardModule module) {
    this.module = module;
  }

  /**
   * Asks the module for a router on every call. Repeated calls may or may not yield the same
   * router, depending on the module.
   */
  @Override
  public LeaderboardRouterContract get() {
    return Preconditions.checkNotNull(
        module.provideRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LeaderboardRouterContract provideInstance(LeaderboardModule module) {
    return proxyProvideRouter(module);
  }

  public static LeaderboardModule_ProvideRouterFactory create(LeaderboardModule module) {
    return new LeaderboardModule_ProvideRouterFactory(module);
  }

  /** Proxies {@link LeaderboardModule#provideRouter()}. */
  public static LeaderboardRouterContract proxyProvideRouter(LeaderboardModule instance) {
    // Fails fast with a NullPointerException when provideRouter returns null. Otherwise it returns
    // the router as is.
    return Preconditions.checkNotNull(
        instance.provideRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
