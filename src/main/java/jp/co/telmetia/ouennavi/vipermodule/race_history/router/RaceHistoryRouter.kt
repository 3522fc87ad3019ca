/*
 * Opens the screens reachable from the race history list. For a chosen race it builds a fresh
 * RaceContext holding only that race, stores it as the application's current race context and lets
 * that context pick which activity to launch. It can also open the plan screen directly. Every
 * launch goes through the activity field, so that field needs to be set before a start method is
 * called.
 */
package jp.co.telmetia.ouennavi.vipermodule.race_history.router

import android.app.Activity
import android.content.Intent
import jp.co.telmetia.ouennavi.OuennaviApplication
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.race.RaceContext
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity
import jp.co.telmetia.ouennavi.vipermodule.race_history.contract.RaceHistoryRouterContract

class RaceHistoryRouter :
        RaceHistoryRouterContract {

    override var activity: Activity? = null

    override fun startRaceActivity(race: Race, raceDetails: ArrayList<KmlRaceDetail>) {
        val raceContext = RaceContext().apply {
            this.race = race
        }
        // The context is stored in the application before the launch call, so it already holds
        // this race when startAppropriateActivity runs.
        OuennaviApplication.getInstance().currentRaceContext = raceContext
        raceContext.startAppropriateActivity(activity, raceDetails)
    }

    override fun startRunnersUpdateRaceActivity(race: Race) {
        val raceContext = RaceContext().apply {
            this.race = race
        }
        OuennaviApplication.getInstance().currentRaceContext = raceContext
        raceContext.startRunnersUpdateAppropriateActivity(activity)
    }

    override fun startPlanActivity() {
        // With a null activity this does nothing.
        activity?.startActivity(Intent(activity, PlanActivity::class.java))
    }
}
