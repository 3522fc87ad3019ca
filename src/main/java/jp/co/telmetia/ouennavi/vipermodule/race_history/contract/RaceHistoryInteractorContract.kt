/*
 * Declares the data operations the race history presenter asks for; each method returns Unit, so
 * results are reported through output.
 */
package jp.co.telmetia.ouennavi.vipermodule.race_history.contract

import android.content.Context
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race

interface RaceHistoryInteractorContract {
    var output: RaceHistoryInteractorOutputContract?

    var context: Context?

    fun deleteHistory()
    fun fetchHistory()
    fun fetchRaceDetails(race: Race)
    fun refreshCacheAndHistory(race: Race)

}
