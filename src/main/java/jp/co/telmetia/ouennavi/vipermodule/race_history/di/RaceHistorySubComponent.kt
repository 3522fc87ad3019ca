/*
 * Dagger subcomponent that injects a race history activity, with a builder that creates the module
 * from the activity being injected. A null instance returns early, so no module is set for it.
 */
package jp.co.telmetia.ouennavi.vipermodule.race_history.di

import dagger.Subcomponent
import dagger.android.AndroidInjector

import jp.co.telmetia.ouennavi.vipermodule.race_history.view.RaceHistoryActivity

@Subcomponent(modules = [RaceHistoryModule::class])
interface RaceHistorySubComponent : AndroidInjector<RaceHistoryActivity> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<RaceHistoryActivity>() {

        override fun seedInstance(instance: RaceHistoryActivity?) {
            if (instance == null) {
                return
            }
            module(RaceHistoryModule(instance))
        }

        abstract fun module(module: RaceHistoryModule)
    }
}
