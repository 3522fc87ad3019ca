/*
 * Relays every interactor result to the presenter unchanged, with one method per callback and
 * identical names and arguments. The only state it keeps is the presenter reference, and no method
 * returns a value.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter.interactor

import jp.co.telmetia.ouennavi.entity.lambda.v1.OuenCount
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract.OuenCounterInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.contract.OuenCounterPresenterContract
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view.OuenSound

class OuenCounterInteractorOutput : OuenCounterInteractorOutputContract {
    /**
     * Set by OuenCounterModule right after construction. While it is null, each method below does
     * nothing because of the safe call, so results that arrive early are lost rather than queued.
     */
    override var presenter: OuenCounterPresenterContract? = null

    /**
     * Leaving the screen goes to the presenter's onNavigateUp; this is the one callback here whose
     * presenter method name carries the on prefix.
     */
    override fun onNavigateUp() {
        this.presenter?.onNavigateUp()
    }

    /**
     * A null sound is passed through as is, so any handling of a missing sound happens in the
     * presenter or view.
     */
    override fun setupOuenSound(ouenSound: OuenSound?) {
        this.presenter?.setupOuenSound(ouenSound)
    }

    override fun setupSensor(enabled: Boolean) {
        this.presenter?.setupSensor(enabled)
    }

    override fun showTutorialStart() {
        this.presenter?.showTutorialStart()
    }

    override fun showTutorialDisable() {
        this.presenter?.showTutorialDisable()
    }

    override fun openTutorial() {
        this.presenter?.openTutorial()
    }

    override fun closeTutorial() {
        this.presenter?.closeTutorial()
    }

    override fun showTutorialTrying() {
        this.presenter?.showTutorialTrying()
    }

    override fun showTutorialComplete() {
        this.presenter?.showTutorialComplete()
    }

    override fun showTutorialNotComplete() {
        this.presenter?.showTutorialNotComplete()
    }

    override fun showProfileNotReadyDialog() {
        this.presenter?.showProfileNotReadyDialog()
    }

    override fun showProfileReadyDialog() {
        this.presenter?.showProfileReadyDialog()
    }

    override fun showShakeFlag() {
        this.presenter?.showShakeFlag()
    }

    override fun hideShakeFlag() {
        this.presenter?.hideShakeFlag()
    }

    override fun setOuenCount(ouenCount: OuenCount) {
        this.presenter?.setOuenCount(ouenCount)
    }

    override fun setOutdate() {
        this.presenter?.setOutdate()
    }

    override fun setOutside() {
        this.presenter?.setOutside()
    }

    override fun setWaitingLocation() {
        this.presenter?.setWaitingLocation()
    }

    override fun setSensorMode() {
        this.presenter?.setSensorMode()
    }

    override fun setAutoMode() {
        this.presenter?.setAutoMode()
    }

    /**
     * raceId here, and raceName and count in openShare, are passed on without checks, so empty
     * names or zero counts reach the presenter exactly as given.
     */
    override fun openRanking(raceId:Long) {
        this.presenter?.openRanking(raceId)
    }

    override fun closeRanking() {
        this.presenter?.closeRanking()
    }

    override fun openShare(raceName: String, count: Int) {
        this.presenter?.openShare(raceName, count)
    }

    override fun closeShare() {
        this.presenter?.closeShare()
    }
}
