/*
 * Reads saved race history from the default Realm, groups it into month-titled list items, clears
 * it, fetches race details over the API, and refreshes a race's cached and history records.
 * Context and output are set from outside before any call. Results go back through output
 * callbacks rather than return values; translateToListItems is the only method that returns its
 * data. Every method except deleteHistory exits silently when context is null, and deleteHistory
 * still clears the data in that case but reports nothing. fetchRaceDetails and
 * refreshCacheAndHistory are promise-based, so their callbacks run only when the requests settle.
 */
package jp.co.telmetia.ouennavi.vipermodule.race_history.interactor

import android.content.Context

import io.realm.Realm

import java.util.Date

import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.api.apigateway.RaceAPI
import jp.co.telmetia.ouennavi.datastore.realm.clearRaceHistory
import jp.co.telmetia.ouennavi.datastore.realm.getRace
import jp.co.telmetia.ouennavi.datastore.realm.getRaceHistories
import jp.co.telmetia.ouennavi.datastore.realm.saveRace
import jp.co.telmetia.ouennavi.datastore.realm.saveRaceHistory
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.race.RaceContextUtil
import jp.co.telmetia.ouennavi.race.sortByStartDatetimeDescending
import jp.co.telmetia.ouennavi.util.TimeUtil
import jp.co.telmetia.ouennavi.vipermodule.race_history.contract.RaceHistoryInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.race_history.contract.RaceHistoryInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItem
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItemMonthTitle
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItemRace
import jp.co.telmetia.ouennavi.vipermodule.select_race.generateRealmRacePrimaryKey
import jp.co.telmetia.ouennavi.vipermodule.select_race.translateRaceHistoryToRace
import jp.co.telmetia.ouennavi.vipermodule.select_race.translateRaceToRaceHistory
import jp.co.telmetia.ouennavi.vipermodule.select_race.translateRaceToRealmRace

import org.jdeferred.DonePipe
import org.jdeferred.impl.DeferredObject

class RaceHistoryInteractor: RaceHistoryInteractorContract {
    override var context: Context? = null
    override var output: RaceHistoryInteractorOutputContract? = null

    override fun fetchHistory() {
        val context = this.context ?: return
        val raceList = arrayListOf<Race>()

        // Each record is turned into a Race inside the use block, because Realm-managed objects
        // cannot be read once the instance is closed.
        Realm.getDefaultInstance().use { realm ->
            val realmRaceList = getRaceHistories(realm)
            realmRaceList.forEach {
                raceList.add(translateRaceHistoryToRace(it))
            }
        }

        // An empty history is reported as a note string rather than an empty list, so the view can
        // show a message instead of a blank list.
        if (raceList.isEmpty()) {
            output?.onFetchRacesSuccessEmpty(context.getString(R.string.noRaceHistoryNote))
        } else {
            output?.onFetchHistorySuccess(translateToListItems(raceList))
        }
    }

    // listデータ(listItems)に変換する。
    fun translateToListItems(races: ArrayList<Race>): ArrayList<ListItem> {
        val context = this.context ?: return arrayListOf()

        val listItems = arrayListOf<ListItem>()
        // Month titles are added the first time a month appears, so the races must be sorted first
        // for each month's races to sit under one title.
        races.sortByStartDatetimeDescending()
        races.forEach { race ->
            // 月タイトル
            val date = TimeUtil.formatRaceDate(
                context.getString(R.string.future_year_month_label_format),
                "Asia/Tokyo", // 日本時間
                race.startDate
            )
            // Every item built so far is scanned for a title with the same year-month. For
            // example, two races in one month and one in the month before, sorted newest first,
            // give title, race, race, title, race.
            var containsDate = false
            listItems.forEach { listItem ->
                if (listItem is ListItemMonthTitle) {
                    if (listItem.yearMonth == date) {
                        containsDate = true
                    }
                }
            }
            if (!containsDate) {
                listItems.add(ListItemMonthTitle(date))
            }

            // レース
            listItems.add(ListItemRace(race))
        }
        return listItems
    }

    override fun deleteHistory() {
        // The clear runs in its own transaction before the context check, so the history is wiped
        // even when nothing can be reported.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                clearRaceHistory(it)
            }
        }
        val context = this.context ?: return
        // The empty note is sent directly, so the view does not need to fetch again after
        // deleting.
        output?.onFetchRacesSuccessEmpty(context.getString(R.string.noRaceHistoryNote))
    }

    override fun fetchRaceDetails(race: Race) {
        val context = this.context ?: return

        val raceAPI = RaceAPI(context = context)
        // The request is asynchronous, and exactly one of the success or failure callbacks reaches
        // output.
        raceAPI.getRaceDetails(raceId = race.raceId)
            .then { raceDetails ->
                output?.onFetchRaceDetailsSuccess(
                    race = race,
                    raceDetails = raceDetails
                )
            }
            .fail {
                output?.onFetchRaceDetailsFailed(context.resources.getString(R.string.loadError))
            }
    }

    /**
     * レースの更新情報を取得し、キャッシュ済みの Race および 履歴の RaceHistory を更新する。
     */
    override fun refreshCacheAndHistory(race: Race) {
        val context = this.context ?: return

        // An already-resolved promise starts the chain, so getRaces runs as a piped step, and its
        // rejection reaches the final fail handler.
        DeferredObject<Void, Any, Any>().resolve(null)
            .then(DonePipe<Void?, ArrayList<Race>, Exception, Any> {
                val raceAPI =
                    RaceAPI(context)
                // Only the one clicked race is requested, by its formatted id.
                return@DonePipe raceAPI.getRaces(
                    arrayListOf(RaceContextUtil.formatRaceId(race.raceId)),
                    1
                )
            })
            .then { races: ArrayList<Race> ->
                if (races.isEmpty()) {
                    return@then
                }
                val newRace = races.first()!!
                val newRealmRace = translateRaceToRealmRace(newRace)
                // The history entry is stamped with the current time in milliseconds.
                val newRaceHistory = translateRaceToRaceHistory(newRace, Date().time)
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction {
                        val oldRealmRace: jp.co.telmetia.ouennavi.entity.realm.Race? = it.getRace(primaryKey = generateRealmRacePrimaryKey(newRace))
                        // The cached race is overwritten only if a race with the same primary key
                        // is already stored. The history entry is always saved, and both writes
                        // are in one transaction.
                        if (oldRealmRace != null) {
                            // 既存の Race を更新する
                            it.saveRace(race = newRealmRace)
                        }
                        it.saveRaceHistory(raceHistory = newRaceHistory)
                    }
                }
            }
            .fail { it.printStackTrace() }
    }

}
