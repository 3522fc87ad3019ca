/*
 * Loads races for the race-selection screen and hands them to the output contract as ready-made
 * list items. fetchRaces runs either a keyword search against RaceAPI or the default list. The
 * default list comes from the Realm cache unless a refresh is asked for or the cache time kept in
 * SharedPreferences is more than five minutes old; in that case the remote result first replaces
 * the whole cache and is then read back from it. Races are split into today, recent and future
 * groups and mixed with ad rows and month headings. Both paths end by looking up the last-opened
 * race, which is kept in lastOpenedRace for fetchLastOpenedEventRaceDetails.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.interactor

import android.content.Context
import android.util.Log

import com.android.volley.AuthFailureError
import com.google.firebase.messaging.FirebaseMessaging

import io.realm.Realm

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.api.apigateway.PushTokenAPI
import jp.co.telmetia.ouennavi.api.apigateway.RaceAPI
import jp.co.telmetia.ouennavi.datastore.realm.getOuennaviRaces
import jp.co.telmetia.ouennavi.datastore.realm.getRace
import jp.co.telmetia.ouennavi.datastore.realm.clearRaces
import jp.co.telmetia.ouennavi.datastore.realm.saveRace
import jp.co.telmetia.ouennavi.datastore.realm.saveRaceHistory
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.entity.lambda.v1.request.SubscribePushToken
import jp.co.telmetia.ouennavi.entity.realm.Race as RealmRace
import jp.co.telmetia.ouennavi.race.sortByStartDatetime
import jp.co.telmetia.ouennavi.race.sortByStartDatetimeDescending
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil
import jp.co.telmetia.ouennavi.util.SystemUtils
import jp.co.telmetia.ouennavi.util.TimeUtil
import jp.co.telmetia.ouennavi.vipermodule.select_race.generateRealmRacePrimaryKey
import jp.co.telmetia.ouennavi.vipermodule.select_race.translateRaceToRaceHistory
import jp.co.telmetia.ouennavi.vipermodule.select_race.translateRaceToRealmRace
import jp.co.telmetia.ouennavi.vipermodule.select_race.translateRealmRaceToRace
import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.contract.SelectRaceInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.Ad
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.FetchRaceContext
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItem
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItemAd
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItemFutureEmptyMessage
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItemFutureTitle
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItemMonthTitle
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItemRace
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItemRacesCard
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.RaceDateRelation
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.getDateRelation
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.isRunnersUpdate

import kotlin.Pair
import kotlin.math.abs

import org.apache.commons.lang3.time.DateUtils
import org.jdeferred.DonePipe
import org.jdeferred.impl.DeferredObject

/**
 * context and output are set from outside after construction; most methods that need context
 * return early without output callbacks while it is null.
 */
class SelectRaceInteractor : SelectRaceInteractorContract {

    override var context: Context? = null
    override var output: SelectRaceInteractorOutputContract? = null
    /**
     * Only fetchLastOpenedEvent sets this, when the stored id matches a cached race; each
     * fetchRaces call clears it.
     */
    private var lastOpenedRace: Race? = null
    /**
     * Passed as the result limit to every searchRace call, for both the default list and keyword
     * search.
     */
    private val searchLimit: Int = 100
    /**
     * An empty keyword means the default list; setSearchText changes it, and it takes effect on
     * the next fetchRaces.
     */
    private var searchKeyword: String = ""

    override fun fetchRaces(isRefreshing: Boolean) {
        // Clearing the race and telling output "empty" first means no stale last-opened race is
        // shown while loading; it is looked up again only after a fetch succeeds, so after a
        // failure it stays empty.
        this.lastOpenedRace = null
        this.output?.onFetchLastOpenedEventSuccessEmpty()
        if (this.searchKeyword.isNotEmpty()) {
            fetchSearchResult()
        } else {
            fetchDefaultRaces(isRefreshing)
        }
    }

    /**
     * Example: called at 15:30, from is 00:00 seven days earlier and to is 00:00 on the same
     * calendar day next year, both in epoch seconds.
     */
    private fun getDefaultFromTo(): Pair<Long, Long> {
        // 一週間前の0時から一年後の0時まで（UNIX時間・秒）
        val fromCalendar = Calendar.getInstance()
        fromCalendar.add(Calendar.DATE, -7)
        // truncate at Calendar.DATE zeroes the hours through milliseconds in the default time
        // zone, and dividing by 1000 turns milliseconds into seconds.
        val from = DateUtils.truncate(fromCalendar.time, Calendar.DATE).time / 1000
        val toCalendar = Calendar.getInstance()
        toCalendar.add(Calendar.YEAR, 1)
        val to = DateUtils.truncate(toCalendar.time, Calendar.DATE).time / 1000
        return from to to
    }

    private fun fetchDefaultRacesFromRemote() {
        val context = this.context ?: return
        val (from, to) = getDefaultFromTo()
        // Resolving an empty deferred starts a jdeferred chain, so the API call runs inside a
        // DonePipe whose promise feeds the next step, and a rejection reaches fail.
        DeferredObject<Void, Exception, Void>().resolve(null)
            .then(DonePipe<Void, ArrayList<Race>, Exception, Any> {
                RaceAPI(context).searchRace("", from, to, this.searchLimit)
            })
            .then { races ->
                refreshRacesCache(races)
                // The cache is written first and then read back, so the remote and cached paths
                // give the same output.
                fetchDefaultRacesFromCache()
            }
            .fail {
                // On an auth failure, the server's Date header is compared with the device clock.
                // A gap of more than 300000 ms gives a clock-specific message instead of the
                // generic load error; a header that can't be parsed is logged and falls through to
                // the generic error.
                if (it is AuthFailureError) {
                    it.networkResponse.headers?.get("Date")?.let { dateTimeFromServer ->
                        try {
                            // The pattern matches the HTTP date format, and Locale.US lets English
                            // day and month names parse whatever the device locale is.
                            val dateNetworkRes = SimpleDateFormat(
                                "EEE, dd MMM yyyy HH:mm:ss zzz",
                                Locale.US
                            ).parse(dateTimeFromServer)
                            val dateLocal = Date()
                            // 端末の時刻がサーバーと5分以上ずれている
                            if (abs(dateLocal.time - dateNetworkRes.time) > 300000L) {
                                this.output?.fetchRacesFailed(context.getString(R.string.loadErrorDateTime))
                                // return@fail leaves only this lambda, so the generic error below
                                // is not sent as well.
                                return@fail
                            }
                        } catch (e: ParseException) {
                            android.util.Log.e(TAG, "parseDate", e)
                        }
                    }
                }
                android.util.Log.e(TAG, "", it)
                this.output?.fetchRacesFailed(context.getString(R.string.loadError))
            }
    }

    private fun fetchDefaultRaces(isRefreshing: Boolean) {
        val context = this.context ?: return
        val now = Date()
        val lastRacesCacheTime =
            SharedPreferencesUtil.getLastRacesCacheTime(context)
        // Example: if the cache was written at time T, a call at T+200 s reads the cache and a
        // call at T+301 s goes to the server.
        if (isRefreshing || lastRacesCacheTime + cacheExpireMilliSec < now.time) {
            fetchDefaultRacesFromRemote()
        } else {
            val timeRest = (lastRacesCacheTime + cacheExpireMilliSec - now.time) / 1000
            fetchDefaultRacesFromCache()
        }
    }

    /**
     * Keyword search sends no date bounds and does not touch the cache: results are shown directly
     * and never stored in Realm.
     */
    private fun fetchSearchResult() {
        val context = this.context ?: return
        DeferredObject<Void, Exception, Void>().resolve(null)
            .then(DonePipe<Void, ArrayList<Race>, Exception, Any> {
                RaceAPI(context).searchRace(
                    this.searchKeyword,
                    null,
                    null,
                    this.searchLimit
                )
            })
            .then { races ->
                outputAsSearchResultRaces(races)
                // The last-opened race is looked up in the Realm cache, so only a race stored by
                // an earlier default fetch can be found.
                fetchLastOpenedEvent()
            }
            .fail {
                it.printStackTrace()
                this.output?.fetchRacesFailed(context.getString(R.string.loadError))
            }
    }

    /**
     * Races are grouped by how their date relates to the current time, and each group is sorted by
     * start time, earliest first.
     */
    private fun outputAsDefaultRaces(races: ArrayList<Race>) {
        val futureRaces = ArrayList<Race>()
        val todayRaces = ArrayList<Race>()
        val recentRaces = ArrayList<Race>()
        races.forEach {
            val today = Calendar.getInstance()
            val dateRelation = it.getDateRelation(today)
            Log.i(
                TAG,
                "$dateRelation ${it.raceName}"
            )
            // Races whose relation is none of the three listed values are dropped from the default
            // list.
            when (dateRelation) {
                RaceDateRelation.FUTURE -> futureRaces.add(it)
                RaceDateRelation.TODAY -> todayRaces.add(it)
                RaceDateRelation.RECENT -> recentRaces.add(it)
                else -> {
                }
            }
        }
        todayRaces.sortByStartDatetime()
        futureRaces.sortByStartDatetime()
        recentRaces.sortByStartDatetime()
        // The argument order (today, recent, future) matches the parameter order of the callee,
        // not the order of the lists above.
        val listItems = translateToListItemsAsDefaultList(todayRaces, recentRaces, futureRaces)
        this.output?.fetchRacesSuccess(listItems, FetchRaceContext.DEFAULT_LIST)
    }

    private fun outputAsSearchResultRaces(races: ArrayList<Race>) {
        val context = this.context ?: return
        // An empty search result gets a note instead of a list; the default list never does this
        // because its cards always appear.
        if (races.isEmpty()) {
            this.output?.fetchRacesSuccessEmpty(context.getString(R.string.noRaceNote))
            return
        }
        races.sortByStartDatetimeDescending()
        val listItems = translateToListItemsAsSearchResult(races)
        this.output?.fetchRacesSuccess(listItems, FetchRaceContext.SEARCH_RESULT)
    }

    /**
     * Realm races are turned into Race objects inside the use block, before the instance is
     * closed, and the last-opened lookup runs only after the list has been output.
     */
    private fun fetchDefaultRacesFromCache() {
        val races = ArrayList<Race>()
        Realm.getDefaultInstance().use { realm ->
            getOuennaviRaces(realm).forEach { realmRace ->
                races.add(translateRealmRaceToRace(realmRace))
            }
        }
        outputAsDefaultRaces(races)
        fetchLastOpenedEvent()
    }

    /**
     * The order is fixed: today card, ad, recent card, ad, future heading, then either the empty
     * message or month headings with their races. Cards are added even when their list is empty
     * and carry a note string for that case.
     */
    private fun translateToListItemsAsDefaultList(
        todayRaces: ArrayList<Race>,
        recentRaces: ArrayList<Race>,
        futureRaces: ArrayList<Race>
    ): ArrayList<ListItem> {
        val context = this.context ?: return ArrayList()

        val result = ArrayList<ListItem>()
        // Today's Race
        val todaysRaceTitle = context.getString(R.string.todays_races)
        val todaysRaceNote = context.getString(R.string.no_today_race_note)
        result.add(ListItemRacesCard(todayRaces, todaysRaceTitle, todaysRaceNote))

        // ad
        val adRunetTitle = context.getString(R.string.runnet_link_title)
        val adRunetSubtitle = context.getString(R.string.runnet_link_sub_title)
        val adRunetUrl = context.getString(R.string.runnet_link_url)
        val runetAnalyticsLabel = context.getString(R.string.runnet_link_analytics_label)
        val ad1 = Ad(adRunetTitle, adRunetSubtitle, adRunetUrl, R.drawable.runnet_face, runetAnalyticsLabel)
        result.add(ListItemAd(ad1))

        // Recent Race
        val recentRaceTitle = context.getString(R.string.recent_races)
        val recentRaceNote = context.getString(R.string.no_recent_race_note)
        result.add(ListItemRacesCard(recentRaces, recentRaceTitle, recentRaceNote))

        // ad
        val adDefaultTitle = context.getString(R.string.default_ad_link_title)
        val adDefaultSubtitle = context.getString(R.string.default_ad_link_sub_title)
        // "racelist" fills the placeholder in the store URL format string.
        val adDefaultUrl = context.getString(R.string.default_ad_store_url_format, "racelist")
        val ad2 = Ad(adDefaultTitle, adDefaultSubtitle, adDefaultUrl, R.drawable.default_ad_icon, "DEFAULT_AD")
        result.add(ListItemAd(ad2))

        // Future Race
        result.add(ListItemFutureTitle())
        if (futureRaces.isEmpty()) {
            result.add(ListItemFutureEmptyMessage())
        } else {
            // Month headings are added the first time a month appears, so with races sorted
            // earliest first, each heading comes just before that month's first race and the
            // months run in time order.
            futureRaces.sortByStartDatetime()
            futureRaces.forEach { race ->
                val label = context.getString(R.string.future_year_month_label_format)
                // Months are formatted in the Asia/Tokyo time zone, so grouping follows that
                // zone's calendar whatever the device zone is.
                val futureYearMonth = TimeUtil.formatRaceDate(label, "Asia/Tokyo", race.startDate)
                var needAdd = true
                // The whole result built so far is scanned, so a month that already has a heading
                // gets no second one.
                result.forEach {
                    if (it is ListItemMonthTitle && it.yearMonth == futureYearMonth) {
                        needAdd = false
                    }
                }
                if (needAdd) {
                    result.add(ListItemMonthTitle(futureYearMonth))
                }
                result.add(ListItemRace(race))
            }
        }
        return result
    }

    /**
     * Same month grouping as the future section, but with races sorted latest first, so the
     * headings run from the newest month to the oldest.
     */
    private fun translateToListItemsAsSearchResult(races: java.util.ArrayList<Race>): ArrayList<ListItem> {
        val context = this.context ?: return ArrayList()
        val result = ArrayList<ListItem>()
        races.sortByStartDatetimeDescending()
        races.forEach { race ->
            val label = context.getString(R.string.future_year_month_label_format)
            val futureYearMonth = TimeUtil.formatRaceDate(label, "Asia/Tokyo", race.startDate)
            var needAdd = true
            result.forEach {
                if (it is ListItemMonthTitle && it.yearMonth == futureYearMonth) {
                    needAdd = false
                }
            }
            if (needAdd) {
                result.add(ListItemMonthTitle(futureYearMonth))
            }
            result.add(ListItemRace(race))
        }
        return result
    }

    /**
     * Races are converted before the transaction opens. Clearing and re-saving happen in one
     * executeTransaction, which Realm rolls back if it throws, so readers see either the old set
     * or the new one.
     */
    private fun refreshRacesCache(races: ArrayList<Race>) {
        val realmRaces = ArrayList<RealmRace>()
        races.forEach { race ->
            realmRaces.add(translateRaceToRealmRace(race))
        }

        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // 全削除
                clearRaces(realm)

                // 以下入れ直し
                realmRaces.forEach { realmRace ->
                    realm.saveRace(realmRace)
                }
            }
        }
        // The cache time is updated only when at least one race came back; after an empty response
        // the cache stays expired, and the next default fetch goes to the server again.
        if (realmRaces.isNotEmpty()) {
            this.context?.let {
                SharedPreferencesUtil.setLastRacesCacheTime(it, Date().time)
            }
        }
    }

    /**
     * Only races with a push topic id subscribe. The FCM token arrives asynchronously, and context
     * is read only then; if it has become null, no request is sent.
     */
    override fun subscribeEvent(race: Race) {
        race.raceDefinition?.pushTopicId?.let {
            android.util.Log.i(TAG, "subscribe pushTopicId: $it")
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                val body = SubscribePushToken(token, true, it)
                PushTokenAPI(context ?: return@addOnSuccessListener).subscribe(body)
            }

        }
    }

    /**
     * Uses the same subscribe endpoint as subscribeEvent, with the flag set to false.
     */
    override fun unsubscribeEvent(race: Race) {
        race.raceDefinition?.pushTopicId?.let {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                val body = SubscribePushToken(token, false, it)
                PushTokenAPI(context ?: return@addOnSuccessListener).subscribe(body)
            }
        }
    }

    /**
     * The ad's own URL is returned as it is; nothing is fetched.
     */
    override fun fetchAdUrl(ad: Ad) {
        this.output?.fetchAdUrlSuccess(ad.url)
    }

    override fun setSearchText(text: String) {
        this.searchKeyword = text
    }

    /**
     * On success the race passed in is sent along with its details; any failure reports the
     * generic load error.
     */
    override fun fetchRaceDetails(race: Race) {
        val context = this.context ?: return
        RaceAPI(context).getRaceDetails(race.raceId).then { raceDetails ->
            this.output?.fetchRaceDetailsSuccess(race, raceDetails)
        }.fail {
            this.output?.fetchRaceDetailsFailed(context.resources.getString(R.string.loadError))
        }
    }

    /**
     * A race that counts as a runners update goes straight to output without a details request.
     * Nothing happens if no last-opened race has been found.
     */
    override fun fetchLastOpenedEventRaceDetails() {
        this.lastOpenedRace?.let {
            if (it.isRunnersUpdate()) {
                this.output?.onFetchRunnersUpdateRaceSuccess(it)
            } else {
                fetchRaceDetails(it)
            }
        }
    }

    override fun clearNextLaunchActivityMap() {
        this.context?.let {
            SharedPreferencesUtil.setNextLaunchActivityDefault(it)
        }
    }

    /**
     * The stored id is parsed with toLong, which throws NumberFormatException for a non-numeric
     * string. If an id is stored but its race is not in the cache, neither callback fires; only a
     * missing id gives the empty callback.
     */
    override fun fetchLastOpenedEvent() {
        val context = this.context ?: return
        SharedPreferencesUtil.getLastOpenedEventId(context)?.let {
            val longRaceId = it.toLong()
            val lastOpenedEvent = Realm.getDefaultInstance().use {
                val realmLastOpenedEvent = it.getRace(generateRealmRacePrimaryKey(longRaceId))
                realmLastOpenedEvent?.let { translateRealmRaceToRace(it) }
            }
            if (lastOpenedEvent != null) {
                this.lastOpenedRace = lastOpenedEvent
                this.output?.onFetchLastOpenedEventSuccess(lastOpenedEvent)
            }
        } ?: run {
            this.output?.onFetchLastOpenedEventSuccessEmpty()
        }
    }

    override fun saveHistory(race: Race) {
        // The current time in epoch milliseconds is stored with the history entry.
        val raceHistory = translateRaceToRaceHistory(race, Date().time)
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                realm.saveRaceHistory(raceHistory)
                Log.i(TAG, "saveRaceHistory ${raceHistory.raceName}")
            }
        }
    }

    override fun checkAgreeToTerms() {
        // The agreement check is done by SystemUtils, which is given the context even when it is
        // null.
        if (SystemUtils.checkAgreeToTerms(context)) {
            this.output?.agreedToTerms()
        } else {
            this.output?.needsAgreeToTerms()
        }
    }

    companion object {
        const val TAG = "SelectRaceInteractor"
    }

    /**
     * 300_000 ms is five minutes; it is added to epoch-millisecond timestamps in
     * fetchDefaultRaces.
     */
    private val cacheExpireMilliSec: Int = 300_000
}
