/*
 * Builds and wires one set of select-race parts around a SelectRaceActivity, then hands them to
 * Dagger. The activity itself serves as the view. The constructor creates one presenter,
 * interactor, interactor output and router. The init block then links view to presenter, presenter
 * to view, interactor and router, interactor to output, and output back to presenter. Each
 * @Provides method returns these stored objects, so every injection from one module instance gets
 * the same objects.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.di

import android.app.Activity

import dagger.Module
import dagger.Provides

import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRacePresenterContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceRouterContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceViewContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.interactor.SelectRaceInteractor
import jp.co.telmetia.ouennavi.vipermodule.select_race.interactor.SelectRaceInteractorOutput
import jp.co.telmetia.ouennavi.vipermodule.select_race.presenter.SelectRacePresenter
import jp.co.telmetia.ouennavi.vipermodule.select_race.router.SelectRaceRouter
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity

@Module
class SelectRaceModule(activity: SelectRaceActivity) {
    /**
     * The same activity is stored as a plain Activity for the router, and on the next line as the
     * view contract, which SelectRaceActivity must implement.
     */
    var activity: Activity = activity
    var view: SelectRaceViewContract = activity
    var presenter: SelectRacePresenterContract = SelectRacePresenter()
    var interactor: SelectRaceInteractorContract = SelectRaceInteractor()
    var interactorOutput: SelectRaceInteractorOutputContract = SelectRaceInteractorOutput()
    var router: SelectRaceRouterContract = SelectRaceRouter()

    /**
     * Kotlin runs property initializers in declaration order before this block, so every object
     * already exists when the cross-references are set.
     */
    init {
        view.presenter = presenter
        presenter.interactor = interactor
        presenter.view = view
        presenter.router = router
        // The interactor gets the application context, which is not tied to this activity's
        // lifecycle.
        interactor.context = activity.applicationContext
        interactor.output = interactorOutput
        interactorOutput.presenter = presenter
        router.activity = activity
    }

    @Provides
    fun provideView(): SelectRaceViewContract = view

    @Provides
    fun providePresenter(): SelectRacePresenterContract = presenter

    @Provides
    fun provideInteractor(): SelectRaceInteractorContract = interactor

    @Provides
    fun provideInteractorOutput(): SelectRaceInteractorOutputContract = interactorOutput

    @Provides
    fun provideRouter(): SelectRaceRouterContract = router

}
