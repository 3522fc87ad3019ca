/*
 * Dagger subcomponent that injects MapboxReplayActivity, with a builder that creates a
 * MapboxReplayModule around the activity being injected.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.di

import dagger.Subcomponent
import dagger.android.AndroidInjector

import jp.co.telmetia.ouennavi.vipermodule.replay_map.view.MapboxReplayActivity

@Subcomponent(modules = arrayOf(MapboxReplayModule::class))
interface MapboxReplaySubComponent: AndroidInjector<MapboxReplayActivity> {
    @Subcomponent.Builder
    abstract class Builder: AndroidInjector.Builder<MapboxReplayActivity>() {
        override fun seedInstance(instance: MapboxReplayActivity?) {
            // A null instance skips module creation, so no module is passed to the builder.
            instance?.let { module(MapboxReplayModule(instance)) }
        }

        abstract fun module(module: MapboxReplayModule)
    }
}
