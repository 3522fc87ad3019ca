/*
 * Navigation out of the race history screen: each method starts another screen from the activity
 * field, which the module assigns when it is built.
 */
package jp.co.telmetia.ouennavi.vipermodule.race_history.contract

import android.app.Activity

import java.util.ArrayList

import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race

interface RaceHistoryRouterContract {
    var activity: Activity?
    fun startRaceActivity(race: Race, raceDetails: ArrayList<KmlRaceDetail>)
    fun startPlanActivity()
    fun startRunnersUpdateRaceActivity(race: Race)
}
