/*
 * Dagger subcomponent that injects a CancelPremiumActivity, building its module from the activity
 * instance the injector is given.
 */
package jp.co.telmetia.ouennavi.vipermodule.cancel_premium.di

import dagger.Subcomponent
import dagger.android.AndroidInjector

import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.view.CancelPremiumActivity

@Subcomponent(modules = [(CancelPremiumModule::class)])
interface CancelPremiumSubComponent : AndroidInjector<CancelPremiumActivity> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<CancelPremiumActivity>() {

        abstract fun module(module: CancelPremiumModule)

        override fun seedInstance(instance: CancelPremiumActivity?) {
            // A null instance skips module creation, so no module is supplied.
            if (instance != null) {
                module(CancelPremiumModule(instance))
            }
        }
    }
}
