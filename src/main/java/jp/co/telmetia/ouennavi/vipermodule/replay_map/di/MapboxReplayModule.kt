/*
 * Builds one replay-map VIPER graph from an activity and hands its parts to Dagger. The
 * constructor creates the presenter, interactor, interactor output and router, uses the activity
 * itself as the view, and links them to each other. Each provider then returns those same stored
 * instances, so everything injected from one module shares one graph.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.di

import android.app.Activity

import dagger.Module
import dagger.Provides

import jp.co.telmetia.ouennavi.vipermodule.replay_map.contract.MapboxReplayInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.replay_map.contract.MapboxReplayInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.replay_map.contract.MapboxReplayPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.replay_map.contract.MapboxReplayRouterContract
import jp.co.telmetia.ouennavi.vipermodule.replay_map.contract.MapboxReplayViewContract
import jp.co.telmetia.ouennavi.vipermodule.replay_map.interactor.MapboxReplayInteractor
import jp.co.telmetia.ouennavi.vipermodule.replay_map.interactor.MapboxReplayInteractorOutput
import jp.co.telmetia.ouennavi.vipermodule.replay_map.presenter.MapboxReplayPresenter
import jp.co.telmetia.ouennavi.vipermodule.replay_map.router.MapboxReplayRouter
import jp.co.telmetia.ouennavi.vipermodule.replay_map.view.MapboxReplayActivity

@Module
class MapboxReplayModule(activity: MapboxReplayActivity) {
    var activity: Activity
    var view: MapboxReplayViewContract
    var presenter: MapboxReplayPresenterContract
    var interactor: MapboxReplayInteractorContract
    var interactorOutput: MapboxReplayInteractorOutputContract
    var router: MapboxReplayRouterContract

    /**
     * The wiring forms a cycle: the view points to the presenter; the presenter points to the
     * interactor, view and router; the interactor points to the output; and the output points back
     * to the presenter. The interactor gets the application context rather than the activity, and
     * only the router holds the activity.
     */
    init {
        this.activity = activity
        // The activity doubles as the view, so MapboxReplayActivity must implement
        // MapboxReplayViewContract.
        this.view = activity
        this.presenter = MapboxReplayPresenter()
        this.interactor = MapboxReplayInteractor()
        this.interactorOutput = MapboxReplayInteractorOutput()
        this.router = MapboxReplayRouter()

        (this.view as MapboxReplayViewContract).presenter = this.presenter
        (this.presenter as MapboxReplayPresenterContract).interactor = interactor
        (this.presenter as MapboxReplayPresenterContract).view = view
        (this.presenter as MapboxReplayPresenterContract).router = router
        (this.interactor as MapboxReplayInteractorContract).context = activity.applicationContext
        (this.interactor as MapboxReplayInteractorContract).output = interactorOutput
        (this.interactorOutput as MapboxReplayInteractorOutputContract).presenter = presenter
        (this.router as MapboxReplayRouterContract).activity = activity
    }

    /**
     * Returns the instance built in init rather than a new one, and the other providers below do
     * the same.
     */
    @Provides
    fun provideView(): MapboxReplayViewContract {
        return view
    }

    @Provides
    fun providePresenter(): MapboxReplayPresenterContract {
        return presenter
    }

    @Provides
    fun provideInteractor(): MapboxReplayInteractorContract {
        return interactor
    }

    @Provides
    fun provideInteractorOutput(): MapboxReplayInteractorOutputContract {
        return interactorOutput
    }

    @Provides
    fun provideRouter(): MapboxReplayRouterContract {
        return router
    }

}
