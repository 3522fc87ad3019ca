/*
 * Helpers that cap and clear a race's selected athletes, keeping the in-memory holder, the Realm
 * store and finish alarms in step.
 */
package jp.co.telmetia.ouennavi.athlete

import android.app.Activity
import android.content.Context

import io.realm.Realm

import jp.co.telmetia.ouennavi.datastore.realm.SelectedAthleteDao
import jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete
import jp.co.telmetia.ouennavi.map.FinishAlarmManager
import jp.co.telmetia.ouennavi.race.RaceContext
import jp.co.telmetia.ouennavi.race.RaceContextUtil
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil

/**
 * 表示する選手が上限数以上ならtrue
 */
fun needsRemoveAllAthletes(context: Context, athleteHolder: AthleteHolder): Boolean {
    // True only when the list size minus one exceeds the limit: premium needs 52 or more entries,
    // free needs 6 or more.
    val limitAthlete = if (SharedPreferencesUtil.getIsPremiumPlan(context)) 50 else 4
    return limitAthlete < athleteHolder.athleteList.size - 1
}

/**
 * 摘み予定の選手を全て解除
 */
fun removeAllAthlete(activity: Activity, raceContext: RaceContext) {
    // Alarms are cancelled while the holder still lists the athletes, because clearing it first
    // would leave nothing to loop over.
    for(athlete in raceContext.athleteHolder.athleteList){
        FinishAlarmManager.cancelAlarm(
            activity,
            raceContext.race,
            athlete,
        )
    }

    raceContext.athleteHolder.clear()

    // The Realm instance is closed by use once the delete returns.
    Realm.getDefaultInstance()?.use { realm ->
        val eventId = RaceContextUtil.formatRaceId(raceContext.race.raceId)
        val dao =  SelectedAthleteDao
        dao.removeAthleteByEventId(realm, eventId)
    }
}

/**
 * 摘み予定の選手を解除
 */
fun removeAthlete(athlete: Athlete, raceContext: RaceContext, activity: Activity) {
    raceContext.athleteHolder.remove(athlete)

    Realm.getDefaultInstance()?.use { realm ->
        val dao =  SelectedAthleteDao
        dao.removeAthlete(realm, athlete)
    }

    FinishAlarmManager.cancelAlarm(activity, raceContext.race, athlete)
}
