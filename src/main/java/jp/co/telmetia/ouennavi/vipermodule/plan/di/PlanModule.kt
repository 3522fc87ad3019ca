/*
 * Creates one instance of each plan-module part for a PlanActivity, using the activity itself as
 * the view, and links them all in init. The provide methods return these same objects rather than
 * new ones. Dagger therefore sees a fully wired graph, where interactor results travel through
 * interactorOutput back to the presenter, and the presenter reaches the view and the router
 * directly.
 */
package jp.co.telmetia.ouennavi.vipermodule.plan.di

import android.app.Activity
import dagger.Module
import dagger.Provides
import jp.co.telmetia.ouennavi.vipermodule.plan.contract.PlanInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.plan.contract.PlanInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.plan.contract.PlanPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.plan.contract.PlanRouterContract
import jp.co.telmetia.ouennavi.vipermodule.plan.contract.PlanViewContract
import jp.co.telmetia.ouennavi.vipermodule.plan.interactor.PlanInteractor
import jp.co.telmetia.ouennavi.vipermodule.plan.interactor.PlanInteractorOutput
import jp.co.telmetia.ouennavi.vipermodule.plan.presenter.PlanPresenter
import jp.co.telmetia.ouennavi.vipermodule.plan.router.PlanRouter
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity

@Module
class PlanModule(activity: PlanActivity) {

    /**
     * These hold the instances built in init, and the provide methods read them.
     */
    var activity: Activity
    var view: PlanViewContract
    var presenter: PlanPresenterContract
    var interactor: PlanInteractorContract
    var interactorOutput: PlanInteractorOutputContract
    var router: PlanRouterContract

    /**
     * The wiring is done eagerly, so every part is connected before Dagger calls any provide
     * method.
     */
    init {
        this.activity = activity
        view = activity
        presenter = PlanPresenter()
        interactor = PlanInteractor()
        interactorOutput = PlanInteractorOutput()
        router = PlanRouter()

        // The references form a cycle: view to presenter, presenter to view, interactor and
        // router, and interactor to output, which points back to presenter.
        view.presenter = presenter
        presenter.interactor = interactor
        presenter.view = view
        presenter.router = router
        // The interactor receives the application context rather than the activity, and only the
        // router keeps the activity, for navigation.
        interactor.context = activity.applicationContext
        interactor.output = interactorOutput
        interactorOutput.presenter = presenter
        router.activity = this.activity
    }

    /**
     * Returns the activity passed to the constructor, seen through its view contract.
     */
    @Provides
    fun provideView(): PlanViewContract = view

    @Provides
    fun providePresenter(): PlanPresenterContract = presenter

    @Provides
    fun provideInteractor(): PlanInteractorContract = interactor

    @Provides
    fun provideInteractorOutput(): PlanInteractorOutputContract = interactorOutput

    @Provides
    fun provideRouter(): PlanRouterContract = router

}
