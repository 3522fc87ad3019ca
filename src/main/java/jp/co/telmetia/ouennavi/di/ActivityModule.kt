/*
 * Registers, through dagger.android, an injector factory for each of nine activities. The module
 * names nine subcomponents, so Dagger can supply each one's Builder. Each @Binds method then adds
 * that builder to a map of AndroidInjector factories, keyed by the activity class. When an
 * activity asks to be injected, dagger.android looks up its class in this map and uses the factory
 * to build the subcomponent that fills its fields. An activity class with no entry in the map
 * cannot be injected this way, and dagger.android throws for it.
 */
package jp.co.telmetia.ouennavi.di

import android.app.Activity
import dagger.Binds
import dagger.Module
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.di.CancelPremiumSubComponent
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.view.CancelPremiumActivity
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.di.LeaderboardSubComponent
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.view.LeaderboardActivity
import jp.co.telmetia.ouennavi.vipermodule.live_map.di.MapboxLiveSubComponent
import jp.co.telmetia.ouennavi.vipermodule.live_map.view.MapboxLiveActivity
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.di.OuenCounterSubComponent
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view.OuenCounterActivity
import jp.co.telmetia.ouennavi.vipermodule.plan.di.PlanSubComponent
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity
import jp.co.telmetia.ouennavi.vipermodule.race_history.di.RaceHistorySubComponent
import jp.co.telmetia.ouennavi.vipermodule.race_history.view.RaceHistoryActivity
import jp.co.telmetia.ouennavi.vipermodule.replay_map.di.MapboxReplaySubComponent
import jp.co.telmetia.ouennavi.vipermodule.replay_map.view.MapboxReplayActivity
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.di.RestorePremiumSubComponent
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.view.RestorePremiumActivity
import jp.co.telmetia.ouennavi.vipermodule.select_race.di.SelectRaceSubComponent
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity

@Module(
    subcomponents = [
        SelectRaceSubComponent::class,
        MapboxLiveSubComponent::class,
        MapboxReplaySubComponent::class,
        RaceHistorySubComponent::class,
        PlanSubComponent::class,
        RestorePremiumSubComponent::class,
        CancelPremiumSubComponent::class,
        LeaderboardSubComponent::class,
        OuenCounterSubComponent::class
    ]
)
abstract class ActivityModule {
    @Binds
    @ActivityKey(SelectRaceActivity::class)
    @IntoMap
    abstract fun bindSelectRaceActivityInjectorFactory(
        builder: SelectRaceSubComponent.Builder
    ): AndroidInjector.Factory<out Activity>

    /**
     * Same pattern: the builder for the live map screen is keyed by MapboxLiveActivity.
     */
    @Binds
    @ActivityKey(MapboxLiveActivity::class)
    @IntoMap
    abstract fun bindMapboxLiveActivityInjectorFactory(
        builder: MapboxLiveSubComponent.Builder
    ): AndroidInjector.Factory<out Activity>

    /**
     * Replay gets its own subcomponent and key, separate from the live map.
     */
    @Binds
    @ActivityKey(MapboxReplayActivity::class)
    @IntoMap
    abstract fun bindMapboxReplayActivityInjectorFactory(
        builder: MapboxReplaySubComponent.Builder
    ): AndroidInjector.Factory<out Activity>

    @Binds
    @ActivityKey(RaceHistoryActivity::class)
    @IntoMap
    abstract fun bindRaceHistoryActivityInjectorFactory(
        builder: RaceHistorySubComponent.Builder
    ): AndroidInjector.Factory<out Activity>

    @Binds
    @ActivityKey(PlanActivity::class)
    @IntoMap
    abstract fun bindPlanActivityInjectorFactory(
        builder: PlanSubComponent.Builder
    ): AndroidInjector.Factory<out Activity>

    /**
     * Restoring and cancelling premium each use a separate subcomponent and map entry.
     */
    @Binds
    @ActivityKey(RestorePremiumActivity::class)
    @IntoMap
    abstract fun bindRestorePremiumActivityInjectorFactory(
        builder: RestorePremiumSubComponent.Builder
    ): AndroidInjector.Factory<out Activity>

    @Binds
    @ActivityKey(CancelPremiumActivity::class)
    @IntoMap
    abstract fun bindCancelPremiumActivityInjectorFactory(
        builder: CancelPremiumSubComponent.Builder
    ): AndroidInjector.Factory<out Activity>

    @Binds
    @ActivityKey(LeaderboardActivity::class)
    @IntoMap
    abstract fun bindLeaderboardActivityInjectorFactory(
        builder: LeaderboardSubComponent.Builder
    ): AndroidInjector.Factory<out Activity>

    /**
     * This is the ninth and final entry this module contributes to the factory map.
     */
    @Binds
    @ActivityKey(OuenCounterActivity::class)
    @IntoMap
    abstract fun bindOuenCounterActivityInjectorFactory(
        builder: OuenCounterSubComponent.Builder
    ): AndroidInjector.Factory<out Activity>
}
