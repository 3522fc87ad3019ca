/*
 * Declares the navigation side of the race selection screen: opening other screens, and opening a
 * browser, from the Activity held in activity. Race screens receive the Race, and the full race
 * screen also gets its details list.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.contract

import android.app.Activity

import java.util.ArrayList

import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race

interface SelectRaceRouterContract {

    /**
     * Non-null and abstract here; SelectRaceModule assigns the hosting activity in its init block.
     */
    var activity: Activity

    /**
     * raceDetails has the same type as the list that fetchRaceDetailsSuccess delivers with a race.
     */
    fun startRaceActivity(race: Race, raceDetails: ArrayList<KmlRaceDetail>)
    fun startRunnersUpdateRaceActivity(race: Race)
    fun startRaceSelectActivity()
    fun openBrowser(url: String)
    fun startHelpActivity()
    fun startInquiryActivity()
    fun startAboutActivity()
    fun startInformationListActivity()
    fun startCancelPurchaseActivity()
    fun startRestorePurchaseActivity()
    fun startSettingsActivity()
    fun startPlanActivity(from: Int?)
    fun startRaceHistoryActivity()
    fun startAgreeToTermsActivity()
}
