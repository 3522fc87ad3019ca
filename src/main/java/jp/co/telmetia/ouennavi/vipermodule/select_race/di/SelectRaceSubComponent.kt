/*
 * Declares the Dagger subcomponent that injects a SelectRaceActivity. Its builder makes a
 * SelectRaceModule from the seeded activity.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.di

import dagger.Subcomponent
import dagger.android.AndroidInjector

import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity

@Subcomponent(modules = arrayOf(SelectRaceModule::class))
interface SelectRaceSubComponent : AndroidInjector<SelectRaceActivity> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<SelectRaceActivity>() {
        abstract fun module(module: SelectRaceModule)
        /**
         * If the instance is non-null, this builds a SelectRaceModule around it and registers that
         * module. If it is null, no module is registered and Unit is returned.
         */
        override fun seedInstance(instance: SelectRaceActivity?) = instance?.let { module(SelectRaceModule(it)) } ?: Unit
    }
}
