/*
 * Declares the callbacks that carry interactor results back toward the screen: sound and sensor
 * setup, tutorial and profile prompts, shake-flag visibility, count updates, date, location and
 * waiting states, mode switches, and ranking or share panels. Each method's name and parameters
 * match a presenter method, and the presenter property is the object those calls reach.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract

import jp.co.telmetia.ouennavi.entity.lambda.v1.OuenCount
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view.OuenSound

interface OuenCounterInteractorOutputContract {
    var presenter: OuenCounterPresenterContract?

    fun onNavigateUp()
    fun setupOuenSound(ouenSound: OuenSound?)
    fun setupSensor(enabled: Boolean)
    fun showTutorialStart()
    fun showTutorialDisable()
    fun openTutorial()
    fun closeTutorial()
    fun showTutorialTrying()
    fun showTutorialComplete()
    fun showTutorialNotComplete()
    fun showProfileNotReadyDialog()
    fun showProfileReadyDialog()

    fun showShakeFlag()
    fun hideShakeFlag()
    fun setOuenCount(ouenCount: OuenCount)
    fun setOutdate()
    fun setOutside()
    fun setWaitingLocation()

    fun setSensorMode()
    fun setAutoMode()
    fun openRanking(raceId:Long)
    fun closeRanking()
    fun openShare(raceName: String, count: Int)
    fun closeShare()
}
