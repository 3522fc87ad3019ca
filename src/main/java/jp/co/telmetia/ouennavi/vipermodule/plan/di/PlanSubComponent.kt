/*
 * Dagger subcomponent that injects a PlanActivity. Its builder creates PlanModule from the
 * activity given as the seed instance.
 */
package jp.co.telmetia.ouennavi.vipermodule.plan.di

import dagger.Subcomponent
import dagger.android.AndroidInjector
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity

@Subcomponent(modules = [PlanModule::class])
interface PlanSubComponent : AndroidInjector<PlanActivity> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<PlanActivity>() {
        /**
         * A null instance returns early, so no module is set on the builder.
         */
        override fun seedInstance(instance: PlanActivity?) {
            instance ?: return
            module(PlanModule(instance))
        }

        abstract fun module(module: PlanModule)
    }

}
