/*
 * Builds one instance of each VIPER part for a race history activity, links them in the
 * constructor, then hands those same instances to Dagger. Data moves from the interactor to the
 * separate interactor output, which forwards to the presenter. The presenter talks to view and
 * router, and the view points back at the presenter. Because the provide methods return the fields
 * rather than new objects, every injection from this module sees the already-wired graph.
 */
package jp.co.telmetia.ouennavi.vipermodule.race_history.di

import android.app.Activity

import dagger.Module
import dagger.Provides

import jp.co.telmetia.ouennavi.vipermodule.race_history.contract.RaceHistoryInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.race_history.contract.RaceHistoryInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.race_history.contract.RaceHistoryPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.race_history.contract.RaceHistoryRouterContract
import jp.co.telmetia.ouennavi.vipermodule.race_history.contract.RaceHistoryViewContract
import jp.co.telmetia.ouennavi.vipermodule.race_history.interactor.RaceHistoryInteractor
import jp.co.telmetia.ouennavi.vipermodule.race_history.interactor.RaceHistoryInteractorOutput
import jp.co.telmetia.ouennavi.vipermodule.race_history.presenter.RaceHistoryPresenter
import jp.co.telmetia.ouennavi.vipermodule.race_history.router.RaceHistoryRouter
import jp.co.telmetia.ouennavi.vipermodule.race_history.view.RaceHistoryActivity

@Module
class RaceHistoryModule(activity: RaceHistoryActivity) {
    /**
     * The activity constructor argument fills two roles: it serves as the view contract here and
     * as a plain Activity for the router.
     */
    var view: RaceHistoryViewContract = activity
    var activity: Activity = activity
    var presenter: RaceHistoryPresenterContract = RaceHistoryPresenter()
    var interactor: RaceHistoryInteractorContract = RaceHistoryInteractor()
    var interactorOutput: RaceHistoryInteractorOutputContract = RaceHistoryInteractorOutput()

    var router: RaceHistoryRouterContract = RaceHistoryRouter()

    init {
        view.presenter = presenter
        presenter.interactor = interactor
        presenter.view = view
        presenter.router = router
        // The interactor gets the application context, not the activity that the view and router
        // reference.
        interactor.context = activity.applicationContext
        interactor.output = interactorOutput
        interactorOutput.presenter = presenter
        router.activity = this.activity
    }

    @Provides
    fun provideView(): RaceHistoryViewContract {
        return view
    }

    @Provides
    fun providePresenter(): RaceHistoryPresenterContract {
        return presenter
    }

    @Provides
    fun provideInteractor(): RaceHistoryInteractorContract {
        return interactor
    }

    @Provides
    fun provideInteractorOutput(): RaceHistoryInteractorOutputContract {
        return interactorOutput
    }

    @Provides
    fun provideRouter(): RaceHistoryRouterContract {
        return router
    }
}
