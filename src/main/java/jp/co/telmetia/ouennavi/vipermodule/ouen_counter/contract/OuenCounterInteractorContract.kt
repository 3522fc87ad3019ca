/*
 * Declares the requests the presenter sends to the counter screen's business logic: setup steps,
 * sound choice, tutorial, ranking, share, mode and lifecycle actions. Results go out through
 * output, which OuenCounterModule sets to an OuenCounterInteractorOutput.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract

import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view.OuenSound

interface OuenCounterInteractorContract {
    var output: OuenCounterInteractorOutputContract?

    fun initRaceContext()
    fun initScreen()
    fun initLocation()
    fun initSound()
    fun initSensor()
    fun destroyView()

    fun changeOuenSound(ouenSound: OuenSound)
    fun startTutorial()
    fun skipTutorial()

    fun touchScreen()
    fun openRanking()
    fun closeRanking()
    fun openShare()
    fun closeShare()

    fun openTutorial()
    fun closeTutorial()

    fun setAutoMode()
    fun setSensorMode()
    fun pauseView()
    fun resumeView()
    fun backPressed()
}
