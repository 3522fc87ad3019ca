/*
 * Routes the support-counter screen's events between its collaborators: lifecycle and button
 * events from the view go to the interactor, leaving the screen goes to the router, and results
 * the interactor produces are handed back to the view. Opening the sound settings is the one view
 * event the view answers itself, without the interactor. The view, interactor and router are
 * nullable properties assigned from outside, and every collaborator call is a safe call, so an
 * event that arrives before they are set, or after they are cleared, does nothing. onCreateView is
 * the setup path and needs the application's current race context to be present.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter.presenter

import jp.co.telmetia.ouennavi.OuennaviApplication
import jp.co.telmetia.ouennavi.entity.lambda.v1.OuenCount
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract.OuenCounterInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract.OuenCounterPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract.OuenCounterRouterContract
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract.OuenCounterViewContract
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view.OuenSound

class OuenCounterPresenter : OuenCounterPresenterContract {

    // region Properties
    override var view: OuenCounterViewContract? = null
    /**
     * While this is null, every forwarded event and every setup step in onCreateView is skipped.
     */
    override var interactor: OuenCounterInteractorContract? = null
    override var router: OuenCounterRouterContract? = null

    // endregion

    // region Implementation PresenterContract
    override fun onCreateView() {
        // Runs before the check below, so the check sees whatever race context this call leaves on
        // the application.
        interactor?.initRaceContext()
        // Without a current race the screen has already gone back, and the later steps read it.
        if (OuennaviApplication.getInstance().currentRaceContext == null) return
        // The remaining setup runs in this fixed order: screen, sound, sensor, then location.
        interactor?.initScreen()
        interactor?.initSound()
        interactor?.initSensor()
        interactor?.initLocation()
    }

    override fun onResumeView() {
        interactor?.resumeView()
    }

    override fun onPauseView() {
        interactor?.pauseView()
    }

    override fun onDestroyView() {
        interactor?.destroyView()
    }

    /**
     * Navigating up and the close button both just ask the router to leave the screen.
     */
    override fun onNavigateUp() {
        router?.navigateUp()
    }

    override fun onBackPressed() {
        // Back is not sent to the router directly; the interactor decides what it does.
        interactor?.backPressed()
    }

    override fun onClickHelpOpenButton() {
        interactor?.openTutorial()
    }

    override fun onClickHelpCloseButton() {
        interactor?.closeTutorial()
    }

    /**
     * Handled by the view alone, with no interactor state involved.
     */
    override fun onClickSoundSettingOpenButton() {
        view?.openSoundSetting()
    }

    override fun onClickRankingOpenButton() {
        interactor?.openRanking()
    }

    override fun onClickRankingCloseButton() {
        interactor?.closeRanking()
    }

    override fun onClickShareOpenButton() {
        interactor?.openShare()
    }

    override fun onClickShareCloseButton() {
        interactor?.closeShare()
    }

    override fun onClickOuenCounterCloseButton() {
        router?.navigateUp()
    }

    override fun onClickTutorialStartButton() {
        interactor?.startTutorial();
    }

    override fun onClickTutorialSkipButton() {
        interactor?.skipTutorial()
    }

    override fun onClickSetSensorModeButton() {
        interactor?.setSensorMode();
    }

    override fun onClickSetAutoModeButton() {
        interactor?.setAutoMode();
    }

    override fun onTouchScreen() {
        interactor?.touchScreen()
    }

    /**
     * A null sound is passed through unchanged for the view to handle.
     */
    override fun setupOuenSound(ouenSound: OuenSound?) {
        view?.setupOuenSound(ouenSound)
    }

    override fun changeOuenSound(ouenSound: OuenSound) {
        interactor?.changeOuenSound(ouenSound)
    }

    override fun setupSensor(enabled: Boolean) {
        view?.setupSensor(enabled)
    }

    override fun showTutorialStart() {
        view?.showTutorialStart()
    }

    override fun showTutorialDisable() {
        view?.showTutorialDisable()
    }

    override fun openTutorial() {
        view?.openTutorial()
    }

    override fun closeTutorial() {
        view?.closeTutorial()
    }

    override fun showTutorialTrying() {
        view?.showTutorialTrying()
    }

    override fun showTutorialComplete() {
        view?.showTutorialComplete()
    }

    override fun showTutorialNotComplete() {
        view?.showTutorialNotComplete()
    }

    override fun showProfileNotReadyDialog() {
        view?.showProfileNotReadyDialog()
    }

    override fun showProfileReadyDialog() {
        view?.showProfileReadyDialog()
    }

    override fun setOuenCount(ouenCount: OuenCount) {
        view?.setOuenCount(ouenCount)
    }

    override fun setOutdate() {
        view?.setOutdate()
    }

    override fun setOutside() {
        view?.setOutside()
    }

    override fun setWaitingLocation() {
        view?.setWaitingLocation()
    }

    override fun setSensorMode() {
        view?.setSensorMode()
    }

    override fun setAutoMode() {
        view?.setAutoMode()
    }

    /**
     * The race id comes from the interactor; the presenter only relays it.
     */
    override fun openRanking(raceId: Long) {
        view?.openRanking(raceId)
    }

    override fun closeRanking() {
        view?.closeRanking()
    }

    override fun openShare(raceName: String, count: Int) {
        view?.openShare(raceName, count)
    }

    override fun closeShare() {
        view?.closeShare()
    }

    override fun showShakeFlag() {
        view?.showShakeFlag()
    }

    override fun hideShakeFlag() {
        view?.hideShakeFlag()
    }

    // endregion
}
