/*
 * Builds the whole leaderboard VIPER stack for one LeaderboardActivity and hands its parts to
 * Dagger. The constructor creates a presenter, interactor, interactor output and router, uses the
 * activity itself as the view, and links them. View calls reach the presenter, the presenter
 * drives the interactor and router, and interactor results come back to the presenter through the
 * output. Each @Provides method returns the field built here, so every injection from one module
 * gets these same linked instances.
 */
package jp.co.telmetia.ouennavi.vipermodule.leaderboard.di

import android.app.Activity

import dagger.Module
import dagger.Provides

import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardRouterContract
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardViewContract
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.interactor.LeaderboardInteractor
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.interactor.LeaderboardInteractorOutput
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.presenter.LeaderboardPresenter
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.router.LeaderboardRouter
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.view.LeaderboardActivity

@Module
class LeaderboardModule(activity: LeaderboardActivity) {
    /**
     * These fields are public and mutable, but the links are set only in init, so assigning a new
     * object later changes what the providers return without rewiring the other parts.
     */
    var activity: Activity
    var view: LeaderboardViewContract
    var presenter: LeaderboardPresenterContract
    var interactor: LeaderboardInteractorContract
    var interactorOutput: LeaderboardInteractorOutputContract
    var router: LeaderboardRouterContract

    init {
        this.activity = activity
        // The same object serves as both the router's Activity and the presenter's View.
        view = activity                         // View
        presenter = LeaderboardPresenter()          // Presenter
        interactor = LeaderboardInteractor()        // Interactor
        interactorOutput = LeaderboardInteractorOutput()    // InteractorOutput
        router = LeaderboardRouter()                // Router

        // DIによるContract接続
        // Viewの接続
        view.presenter = presenter
        // Presenterの接続
        presenter.interactor = interactor
        presenter.view = view
        presenter.router = router
        // Interactorの接続
        interactor.context = activity.applicationContext
        interactor.output = interactorOutput
        // InteractorOutputの接続
        interactorOutput.presenter = presenter
        // Routerの接続
        router.activity = activity
    }

    @Provides
    fun provideView(): LeaderboardViewContract {
        return view
    }

    @Provides
    fun providePresenter(): LeaderboardPresenterContract {
        return presenter
    }

    @Provides
    fun provideInteractor(): LeaderboardInteractorContract {
        return interactor
    }

    @Provides
    fun provideInteractorOutput(): LeaderboardInteractorOutputContract {
        return interactorOutput
    }

    @Provides
    fun provideRouter(): LeaderboardRouterContract {
        return router
    }

}
