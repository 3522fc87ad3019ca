/*
 * Builds one instance of each screen part from the activity, links them to each other, and hands
 * those instances to Dagger. Construction and linking both finish in the constructor, so every
 * provider returns an already connected object. A request goes from view to presenter to
 * interactor, and the result comes back through the interactor output to the presenter.
 */
package jp.co.telmetia.ouennavi.vipermodule.restore_premium.di

import android.app.Activity

import dagger.Module
import dagger.Provides

import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumRouterContract
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.contract.RestorePremiumViewContract
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.interactor.RestorePremiumInteractor
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.interactor.RestorePremiumInteractorOutput
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.presenter.RestorePremiumPresenter
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.router.RestorePremiumRouter
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.view.RestorePremiumActivity

/**
 * Each provider returns a stored field, so every injection from one module instance gets the same
 * objects.
 */
@Module
class RestorePremiumModule constructor(activity: RestorePremiumActivity) {

  var activity: Activity = activity
  /**
   * The activity itself serves as the view, which is why the constructor takes the concrete
   * activity type rather than any Activity.
   */
  var view: RestorePremiumViewContract = activity
  var presenter: RestorePremiumPresenterContract = RestorePremiumPresenter()
  var interactor: RestorePremiumInteractorContract = RestorePremiumInteractor()
  var interactorOutput: RestorePremiumInteractorOutputContract = RestorePremiumInteractorOutput()
  var router: RestorePremiumRouterContract = RestorePremiumRouter()

  /**
   * The interactor gets the application context, not the activity. Its restore() returns without
   * doing anything while that context is null.
   */
  init {
    view.presenter = presenter
    presenter.interactor = interactor
    presenter.view = view
    presenter.router = router
    interactor.context = activity.applicationContext
    interactor.output = interactorOutput
    interactorOutput.presenter = presenter
    router.activity = this.activity
  }

  @Provides
  fun provideView(): RestorePremiumViewContract {
    return view
  }

  @Provides
  fun providePresenter(): RestorePremiumPresenterContract {
    return presenter
  }

  @Provides
  fun provideInteractor(): RestorePremiumInteractorContract {
    return interactor
  }

  @Provides
  fun provideInteractorOutput(): RestorePremiumInteractorOutputContract {
    return interactorOutput
  }

  @Provides
  fun provideRouter(): RestorePremiumRouterContract {
    return router
  }
}
