/*
 * Dagger subcomponent that injects the live map activity; its builder builds the module from the
 * activity being injected.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.di

import dagger.Subcomponent
import dagger.android.AndroidInjector

import jp.co.telmetia.ouennavi.vipermodule.live_map.view.MapboxLiveActivity

/**
 * Mapboxライブview領域サブコンポーネント
 *
 * @see MapboxLiveModule
 */
@Subcomponent(modules = [MapboxLiveModule::class])
interface MapboxLiveSubComponent : AndroidInjector<MapboxLiveActivity> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<MapboxLiveActivity>() {
        /**
         * On a null activity this returns without supplying any module.
         */
        override fun seedInstance(instance: MapboxLiveActivity?) {
            if (instance == null) {
                return
            }

            module(MapboxLiveModule(instance))
        }

        abstract fun module(module: MapboxLiveModule)
    }
}
