/*
 * Lists what the presenter may ask the screen to show or open; OuenCounterActivity is registered
 * as this view. It mirrors the interactor-output callbacks and adds openSoundSetting, which only
 * the view has. The output's onNavigateUp has no match here.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract

import jp.co.telmetia.ouennavi.entity.lambda.v1.OuenCount
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view.OuenSound

interface OuenCounterViewContract {
    var presenter: OuenCounterPresenterContract?

    fun openSoundSetting()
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
