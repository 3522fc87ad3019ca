/*
 * Lets Dagger inject the restore activity, building the screen module from the activity instance
 * being injected.
 */
package jp.co.telmetia.ouennavi.vipermodule.restore_premium.di

import dagger.Subcomponent
import dagger.android.AndroidInjector

import jp.co.telmetia.ouennavi.vipermodule.restore_premium.view.RestorePremiumActivity

@Subcomponent(modules = [RestorePremiumModule::class])
interface RestorePremiumSubComponent : AndroidInjector<RestorePremiumActivity> {

  @Subcomponent.Builder
  abstract class Builder : AndroidInjector.Builder<RestorePremiumActivity>() {
    /**
     * A null instance creates no module; otherwise a new module wraps this activity.
     */
    override fun seedInstance(instance: RestorePremiumActivity?) {
      if (instance == null) {
        return
      }

      module(RestorePremiumModule(instance))
    }

    abstract fun module(viperModule: RestorePremiumModule)
  }
}
