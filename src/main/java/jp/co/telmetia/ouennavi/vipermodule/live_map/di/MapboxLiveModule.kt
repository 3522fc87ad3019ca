/*
 * Builds one instance of each part of the live map screen, links them to one another, and hands
 * those same instances to Dagger. The injected activity serves as both the Android activity and
 * the view. The constructor first creates all five parts and only then assigns the links between
 * them, so every link reads a field that is already set. Each provider returns a stored field
 * rather than a new object, so everything injected through one module instance shares the single
 * object graph wired in init.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.di

import android.app.Activity

import dagger.Module
import dagger.Provides

import jp.co.telmetia.ouennavi.vipermodule.live_map.contract.MapboxLiveInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.live_map.contract.MapboxLiveInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.live_map.contract.MapboxLivePresenterContract
import jp.co.telmetia.ouennavi.vipermodule.live_map.contract.MapboxLiveRouterContract
import jp.co.telmetia.ouennavi.vipermodule.live_map.contract.MapboxLiveViewContract
import jp.co.telmetia.ouennavi.vipermodule.live_map.interactor.MapboxLiveInteractor
import jp.co.telmetia.ouennavi.vipermodule.live_map.interactor.MapboxLiveInteractorOutput
import jp.co.telmetia.ouennavi.vipermodule.live_map.presenter.MapboxLivePresenter
import jp.co.telmetia.ouennavi.vipermodule.live_map.router.MapboxLiveRouter
import jp.co.telmetia.ouennavi.vipermodule.live_map.view.MapboxLiveActivity

/**
 * Mapboxライブviewモジュール
 *
 * @property activity MapboxLiveアクティビティ
 * @see MapboxLiveViewContract
 * @see MapboxLiveActivity
 * @see MapboxLivePresenterContract
 * @see MapboxLivePresenter
 * @see MapboxLiveInteractorContract
 * @see MapboxLiveInteractor
 * @see MapboxLiveInteractorOutputContract
 * @see MapboxLiveInteractorOutput
 * @see MapboxLiveRouterContract
 * @see MapboxLiveRouter
 */
@Module
class MapboxLiveModule(activity: MapboxLiveActivity) {

    /**
     * Holds the same object as view, but typed as a plain Activity for the router and for reading
     * the application context.
     */
    var activity: Activity

    var view: MapboxLiveViewContract
    var presenter: MapboxLivePresenterContract
    var interactor: MapboxLiveInteractorContract
    var interactorOutput: MapboxLiveInteractorOutputContract
    var router: MapboxLiveRouterContract

    init {
        this.activity = activity
        this.view = activity
        this.presenter = MapboxLivePresenter()
        this.interactor = MapboxLiveInteractor()
        this.interactorOutput = MapboxLiveInteractorOutput()
        this.router = MapboxLiveRouter()
        // 繋ぐ処理
        this.view.presenter = this.presenter
        this.presenter.interactor = this.interactor
        this.presenter.view = this.view
        this.presenter.router = this.router
        // The interactor gets the application context instead of the activity itself.
        this.interactor.context = this.activity.applicationContext
        this.interactor.output = this.interactorOutput
        this.interactorOutput.presenter = this.presenter
        this.router.activity = this.activity
    }

    /**
     * Returns the stored instance, not a new one, so later injections see the links made in init.
     */
    @Provides
    fun provideView(): MapboxLiveViewContract {
        return this.view
    }

    @Provides
    fun providePresenter(): MapboxLivePresenterContract {
        return this.presenter
    }

    @Provides
    fun provideInteractor(): MapboxLiveInteractorContract {
        return this.interactor
    }

    @Provides
    fun provideInteractorOutput(): MapboxLiveInteractorOutputContract {
        return this.interactorOutput
    }

    @Provides
    fun provideRouter(): MapboxLiveRouterContract {
        return this.router
    }
}
