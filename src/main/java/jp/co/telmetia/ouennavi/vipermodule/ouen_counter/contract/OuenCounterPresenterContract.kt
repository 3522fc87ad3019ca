/*
 * Defines the hub of the counter screen, which holds the view, router and interactor. Methods
 * named with on or onClick are entry points for lifecycle and view events. The later group repeats
 * the interactor-output callbacks one for one, so results relayed from the interactor arrive here.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract

import jp.co.telmetia.ouennavi.entity.lambda.v1.OuenCount
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view.OuenSound

interface OuenCounterPresenterContract {
    /**
     * All three references are nullable and are set by OuenCounterModule when it is built; the
     * view is the activity itself.
     */
    var view: OuenCounterViewContract?
    var router: OuenCounterRouterContract?
    var interactor: OuenCounterInteractorContract?

    fun onCreateView()
    fun onDestroyView()
    fun onPauseView()
    fun onResumeView()
    fun onNavigateUp()
    fun onBackPressed()
    fun onTouchScreen()

    fun onClickTutorialStartButton()
    fun onClickTutorialSkipButton()

    fun onClickHelpOpenButton()
    fun onClickHelpCloseButton()

    fun onClickSoundSettingOpenButton()

    fun onClickSetSensorModeButton()
    fun onClickSetAutoModeButton()

    fun changeOuenSound(ouenSound: OuenSound)
    fun onClickOuenCounterCloseButton()

    fun onClickRankingOpenButton()
    fun onClickRankingCloseButton()
    fun onClickShareOpenButton()
    fun onClickShareCloseButton()

    /**
     * From here down, names and signatures match OuenCounterInteractorOutputContract, whose
     * implementation forwards each call unchanged.
     */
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
