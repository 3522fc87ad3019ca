/*
 * Declares the work the select-race presenter can ask of its interactor: loading races, race
 * details and the last opened event, pinning, saving history, ad links, terms checks and search
 * text. Every method returns Unit, so results come back through output.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.contract

import android.content.Context

import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.Ad

interface SelectRaceInteractorContract {

    /**
     * Both properties are nullable because SelectRaceModule assigns them in its init block after
     * it builds the interactor.
     */
    var context: Context?
    var output: SelectRaceInteractorOutputContract?

    fun fetchLastOpenedEvent()
    fun fetchLastOpenedEventRaceDetails()
    fun fetchRaces(isRefreshing: Boolean)
    fun fetchRaceDetails(race: Race)

    fun subscribeEvent(race: Race)
    fun unsubscribeEvent(race: Race)
    fun saveHistory(race: Race)
    fun fetchAdUrl(ad: Ad)
    fun checkAgreeToTerms()

    fun clearNextLaunchActivityMap()

    fun setSearchText(text: String)
}
