/*
 * Builds one set of view, presenter, interactor, interactor-output and router objects for a
 * CancelPremiumActivity, links them to each other, and hands the same instances to Dagger. The
 * init block does all construction and wiring when the module is made, and each provider just
 * returns a stored field, so every injection from one module sees the same objects.
 */
package jp.co.telmetia.ouennavi.vipermodule.cancel_premium.di

import android.app.Activity

import dagger.Module
import dagger.Provides

import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumRouterContract
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.contract.CancelPremiumViewContract
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.interactor.CancelPremiumInteractor
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.interactor.CancelPremiumInteractorOutput
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.presenter.CancelPremiumPresenter
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.router.CancelPremiumRouter
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.view.CancelPremiumActivity

@Module
class CancelPremiumModule(activity: CancelPremiumActivity) {

    public lateinit var activity: Activity
    public lateinit var view: CancelPremiumViewContract
    public lateinit var presenter: CancelPremiumPresenterContract
    public lateinit var interactor: CancelPremiumInteractorContract
    public lateinit var interactorOutput: CancelPremiumInteractorOutputContract
    public lateinit var router: CancelPremiumRouterContract

    /**
     * Every object is created before any cross-reference is set, since reading a lateinit field
     * before assignment throws.
     */
    init {
        this.activity = activity
        // The activity is also the view, so the activity and view fields point at one object.
        this.view = activity
        this.presenter = CancelPremiumPresenter()
        this.interactor = CancelPremiumInteractor()
        this.interactorOutput = CancelPremiumInteractorOutput()
        this.router = CancelPremiumRouter()

        // The links form a loop: view to presenter, presenter to interactor, interactor to output,
        // output back to presenter.
        view.presenter = presenter

        presenter.interactor = interactor
        presenter.view = view
        presenter.router = router

        // The interactor gets the application context, while the router is the one given the
        // activity itself.
        interactor.context = activity.applicationContext
        interactor.output = interactorOutput

        interactorOutput.presenter = presenter

        router.activity = activity
    }

    @Provides
    fun provideView(): CancelPremiumViewContract = view

    @Provides
    fun providePresenter(): CancelPremiumPresenterContract = presenter

    @Provides
    fun provideInteractor(): CancelPremiumInteractorContract = interactor

    @Provides
    fun provideInteractorOutput(): CancelPremiumInteractorOutputContract = interactorOutput

    @Provides
    fun provideRouter(): CancelPremiumRouterContract = router
}
