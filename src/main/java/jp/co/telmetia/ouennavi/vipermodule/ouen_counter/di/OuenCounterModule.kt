/*
 * Builds the counter screen's VIPER objects once per module instance and links them into a cycle.
 * The view points to the presenter; the presenter points to the interactor, view and router; the
 * interactor points to its output; and the output points back to the presenter. The provider
 * methods hand out these same instances, so every injection from one module shares one object
 * graph.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter.di

import android.app.Activity

import dagger.Module
import dagger.Provides

import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract.OuenCounterInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract.OuenCounterInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract.OuenCounterPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract.OuenCounterRouterContract
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract.OuenCounterViewContract
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.interactor.OuenCounterInteractor
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.interactor.OuenCounterInteractorOutput
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.presenter.OuenCounterPresenter
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.router.OuenCounterRouter
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view.OuenCounterActivity

@Module
class OuenCounterModule(activity: OuenCounterActivity) {
    /**
     * This is the same activity object as view, kept here under the plain Activity type.
     */
    var activity: Activity
    var view: OuenCounterViewContract
    var presenter: OuenCounterPresenterContract
    var interactor: OuenCounterInteractorContract
    var interactorOutput: OuenCounterInteractorOutputContract
    var router: OuenCounterRouterContract

    init {
        this.activity = activity
        this.view = activity
        this.presenter = OuenCounterPresenter()
        // The interactor and router receive the activity directly. The presenter and output are
        // built empty and are linked below.
        this.interactor = OuenCounterInteractor(activity)
        this.interactorOutput = OuenCounterInteractorOutput()
        this.router = OuenCounterRouter(activity)

        // The wiring must follow construction of all five objects. Until these assignments run,
        // every nullable link is still null, and the output's forwarding calls would do nothing.
        this.view.presenter = this.presenter
        this.presenter.interactor = this.interactor
        this.presenter.view = this.view
        this.presenter.router = this.router
        this.interactor.output = this.interactorOutput
        this.interactorOutput.presenter = this.presenter
    }

    /**
     * Returns the stored instance rather than a new one, as do the other providers.
     */
    @Provides
    fun provideView(): OuenCounterViewContract {
        return this.view
    }

    @Provides
    fun providePresenter(): OuenCounterPresenterContract {
        return this.presenter
    }

    @Provides
    fun provideInteractor(): OuenCounterInteractorContract {
        return this.interactor
    }

    @Provides
    fun provideInteractorOutput(): OuenCounterInteractorOutputContract {
        return this.interactorOutput
    }

    @Provides
    fun provideRouter(): OuenCounterRouterContract {
        return this.router
    }
}
