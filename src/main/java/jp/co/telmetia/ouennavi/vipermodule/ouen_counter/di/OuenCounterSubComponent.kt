/*
 * Injects OuenCounterActivity through a subcomponent whose builder creates the OuenCounterModule
 * from that activity, and that module sets up all the screen objects.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter.di

import dagger.Subcomponent
import dagger.android.AndroidInjector

import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view.OuenCounterActivity

@Subcomponent(modules = [(OuenCounterModule::class)])
interface OuenCounterSubComponent : AndroidInjector<OuenCounterActivity> {
    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<OuenCounterActivity>() {
        override fun seedInstance(instance: OuenCounterActivity?) {
            // A null instance returns early, so module is never called and no module is supplied.
            instance ?: return
            module(OuenCounterModule(instance))
        }
        abstract fun module(module: OuenCounterModule)
    }
}
