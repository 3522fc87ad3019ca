/*
 * Stands in for the race-selection interactor by building the screen's list without any network or
 * storage access. fetchRaces passes three empty race lists to translateToListItems, which reads
 * string resources from the assigned context and returns a fixed layout of cards, ads and a
 * future-race section. That list goes to output as a success. Most other contract calls do
 * nothing, and fetchRaceDetails always reports failure. createRace and getTodayMidnightInTokyo
 * build a sample race dated 09:00 Tokyo time on the current day. Both context and output must be
 * assigned before fetchRaces for anything useful to reach the presenter side.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.interactor

import android.content.Context
import android.util.Log
import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.entity.lambda.v1.RaceDefinition
import jp.co.telmetia.ouennavi.util.TimeUtil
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
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

class MockSelectRaceInteractor : SelectRaceInteractorContract {

    companion object {
        const val TAG = "MockSelectRace"
    }

    enum class Category {
        TODAY, RECENT, FUTURE,
    }

    /**
     * Receives every result this class reports; while it is null, fetchRaces and fetchRaceDetails
     * produce no callback at all.
     */
    override var output: SelectRaceInteractorOutputContract? = null
    /**
     * translateToListItems reads strings through this; when it is null, the list sent on success
     * is empty.
     */
    override var context: Context? = null

    /**
     * Like the other empty overrides below, this accepts the call and sends nothing to output.
     */
    override fun setSearchText(text: String) {
    }

    override fun fetchRaces(isRefreshing: Boolean) {
        // With all three lists empty, the result has six items in this order: today card, default
        // ad, recent card, second ad, future title and future empty message.
        val listItems = translateToListItems(ArrayList(), ArrayList(), ArrayList())
        output?.fetchRacesSuccess(listItems, FetchRaceContext.DEFAULT_LIST)
    }

    override fun fetchAdUrl(ad: Ad) {
    }

    override fun checkAgreeToTerms() {
    }

    override fun saveHistory(race: Race) {
    }

    override fun subscribeEvent(race: Race) {
    }

    override fun unsubscribeEvent(race: Race) {
    }

    override fun fetchLastOpenedEvent() {
    }

    override fun fetchLastOpenedEventRaceDetails() {
    }

    override fun clearNextLaunchActivityMap() {
    }

    /**
     * Tokyoの今日零時のUnix時間(秒)を作ります
     *
     * @return Unix時間
     */
    fun getTodayMidnightInTokyo(): Long {
        val gregorianCalendar = GregorianCalendar()
        gregorianCalendar.timeZone = TimeZone.getTimeZone("Asia/Tokyo")
        // Millisecond is left as it is; the integer division below drops it, so the result lands
        // on a whole second.
        gregorianCalendar.set(Calendar.HOUR_OF_DAY, 0)
        gregorianCalendar.set(Calendar.MINUTE, 0)
        gregorianCalendar.set(Calendar.SECOND, 0)
        val seconds = gregorianCalendar.time.time / 1000
        Log.i(TAG, seconds.toString())
        return seconds
    }

    /**
     * APIから受け取ったものを表示用に変換します
     *
     * @param todayRaces  今日のレース一覧
     * @param recentRaces 直近のレース一覧
     * @param futureRaces 先行予約のレース一覧
     * @return それぞれのレースを1つのリストに直したもの
     */
    fun translateToListItems(
        todayRaces: java.util.ArrayList<Race>,
        recentRaces: java.util.ArrayList<Race>,
        futureRaces: java.util.ArrayList<Race>
    ): ArrayList<ListItem> {
        // Without a context no strings can be read, so the elvis branch returns an empty list.
        context?.let { context ->
            val listItems = ArrayList<ListItem>()

            // 今日のレース
            val todaysRacesTitle: String = context.getString(R.string.todays_races)
            val todaysRacesNote: String = context.getString(R.string.no_today_race_note)
            listItems.add(ListItemRacesCard(todayRaces, todaysRacesTitle, todaysRacesNote))

            // デフォルト広告
            run {
                val title = context.getString(R.string.default_ad_link_title)
                val subtitle = context.getString(R.string.default_ad_link_sub_title)
                val url = context.getString(R.string.default_ad_store_url_format, "racelist")
                val ad = Ad(title, subtitle, url, R.drawable.default_ad_icon, "DEFAULT_AD")
                listItems.add(ListItemAd(ad))
            }

            // 直近のレース
            val recentRacesTitle: String = context.getString(R.string.recent_races)
            val recentRacesNote: String = context.getString(R.string.no_recent_race_note)
            listItems.add(ListItemRacesCard(recentRaces, recentRacesTitle, recentRacesNote))

            // ランネット広告
            run {
                val title: String = context.getString(R.string.runnet_link_title)
                val subtitle: String = context.getString(R.string.runnet_link_sub_title)
                val linkText = context.getString(R.string.runnet_link_url)
                val ad = Ad(title, subtitle, linkText, R.drawable.runnet_face, "Runnet")
                listItems.add(ListItemAd(ad))
            }

            // 先行予約のレース
            listItems.add(ListItemFutureTitle())
            if (futureRaces.isEmpty()) {
                listItems.add(ListItemFutureEmptyMessage())
            } else {
                // 一応ソートしておく
                futureRaces.sortBy { it.startDate }
                for (race in futureRaces) {
                    // 月毎の列を差し込みます
                    val format = context.getString(R.string.future_year_month_label_format)
                    val yearMonth = TimeUtil.formatRaceDate(format, "Asia/Tokyo", race.startDate)
                    var hasYearMonthTitle = false
                    // This scans everything added so far. Because the races are sorted, each
                    // year-month title is added once, just before its first race. For example, two
                    // April races and one May race give: April title, race, race, May title, race.
                    for (listItem in listItems) {
                        if (listItem is ListItemMonthTitle) {
                            if (listItem.yearMonth == yearMonth) {
                                hasYearMonthTitle = true
                            }
                        }
                    }

                    if (!hasYearMonthTitle) {
                        listItems.add(ListItemMonthTitle(yearMonth))
                    }

                    listItems.add(ListItemRace(race))
                }
            }

            return listItems
        } ?: kotlin.run { return ArrayList() }
    }

    fun createRace(raceName: String, coverUrl: String, isOuennavi: Boolean): Race {
        val todayMidnightInTokyo = getTodayMidnightInTokyo()
        // Adds 9*60*60 = 32400 seconds, which places the start at 09:00 Tokyo time on today's
        // date.
        val eventTime = todayMidnightInTokyo + 9*60*60

        return Race().apply {
            this.raceId = 99
            // 1 marks an isOuennavi race, 2 any other.
            this.serviceType = if (isOuennavi) 1 else 2
            this.raceName = raceName
            this.startDate = eventTime
            // Start and end share the same instant, so the sample race has zero length.
            this.endDate = eventTime
            this.raceDefinition = RaceDefinition().apply {
                this.isFeatured = false
                this.coverUrl = coverUrl
            }
        }
    }

    override fun fetchRaceDetails(race: Race) {
        // Always reports failure with a fixed message, so presenters see the detail fetch fail.
        output?.fetchRaceDetailsFailed("Mockだから")
    }
}
