/*
 * Supplies the leaderboard presenter contract from the module's providePresenter. The call runs
 * through get on an instance created with the module, or through the static helpers given the
 * module. Both paths return only a non-null presenter.
 */
package jp.co.telmetia.ouennavi.vipermodule.leaderboard.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardPresenterContract;

public final class LeaderboardModule_ProvidePresenterFactory
    implements Factory<LeaderboardPresenterContract> {
  private final LeaderboardModule module;

  public LeaderboardModule_ProvidePresenterFactory(LeaderboardModule module) {
    this.module = module;
  }

  /**
   * Calls providePresenter on each invocation with no caching. A null presenter ends in a
   * NullPointerException with the message below.
   */
  @Override
  public LeaderboardPresenterContract get() {
    return Preconditions.checkNotNull(
        module.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Offers the checked presenter without building a factory, by delegating to the proxy.
   */
  public static LeaderboardPresenterContract provideInstance(LeaderboardModule module) {
    return proxyProvidePresenter(module);
  }

  public static LeaderboardModule_ProvidePresenterFactory create(LeaderboardModule module) {
    return new LeaderboardModule_ProvidePresenterFactory(module);
  }

  /** Proxies {@link LeaderboardModule#providePresenter()}. */
  public static LeaderboardPresenterContract proxyProvidePresenter(LeaderboardModule instance) {
    return Preconditions.checkNotNull(
        instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
