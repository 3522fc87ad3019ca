/*
 * Stands in for the race history interactor by building a fixed list of sample races in memory,
 * with no storage or network. fetchHistory creates the races through createRace, which dates each
 * at a fixed offset from today's midnight in the Asia/Tokyo zone. translateToListItems then sorts
 * the races and groups them under year-month titles before the list is sent to output. The context
 * must be set first, since list building returns an empty list without it.
 */
package jp.co.telmetia.ouennavi.vipermodule.race_history.interactor

import android.content.Context
import android.util.Log

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

import jp.co.telmetia.ouennavi.R
import jp.co.telmetia.ouennavi.entity.lambda.v1.Race
import jp.co.telmetia.ouennavi.entity.lambda.v1.RaceDefinition
import jp.co.telmetia.ouennavi.util.TimeUtil
import jp.co.telmetia.ouennavi.vipermodule.race_history.contract.RaceHistoryInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.race_history.contract.RaceHistoryInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItem
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItemMonthTitle
import jp.co.telmetia.ouennavi.vipermodule.select_race.entity.ListItemRace

class MockRaceHistoryInteractor : RaceHistoryInteractorContract {

    override fun fetchRaceDetails(race: Race) {}

    override fun refreshCacheAndHistory(race: Race) {}
    override var output: RaceHistoryInteractorOutputContract? = null
    override var context: Context? = null

    override fun deleteHistory() {
    }

    enum class Category {
        TODAY,
        RECENT,
        FUTURE
    }

    override fun fetchHistory() {
        // All races start at the same instant except the last, which apply moves 86400 * 30 =
        // 2,592,000 seconds (thirty days) later, so its title may land in a later month.
        val races = arrayListOf(
            createRace(
                raceName = "京都マラソン2019ながいながいながい大会めいながいながい",
                coverUrl = "https://www.kyoto-marathon.com/assets/images/common/ogp.jpg",
                isOuennavi = true,
                category = Category.TODAY
            )
            , createRace(
                raceName = "東京マラソン2019",
                coverUrl = "https://www.marathon.tokyo/common/images/twitter_card.png",
                isOuennavi = false,
                category = Category.TODAY
            )
            , createRace(
                raceName = "函館マラソン2019",
                coverUrl = "https://hakodate-marathon.jp/wp-content/themes/hakodate_marathon_new/common/images/_pic_ogp.png",
                isOuennavi = true,
                category = Category.RECENT
            )
            , createRace(
                raceName = "横浜マラソン2019",
                coverUrl = "https://yokohamamarathon.jp/2019/wp-content/themes/yokohamamarathon2019/common/img/ogp.png",
                isOuennavi = false,
                category = Category.RECENT
            )
            , createRace(
                raceName = "A大阪マラソン2019ながいながいながい大会めいながいながい",
                coverUrl = "https://osaka-marathon.com/2019/img/ogp.png",
                isOuennavi = true,
                category = Category.FUTURE
            )
            , createRace(
                raceName = "B大阪マラソン2019",
                coverUrl = "https://osaka-marathon.com/2019/img/ogp.png",
                isOuennavi = true,
                category = Category.FUTURE
            )
            , createRace(
                raceName = "C大阪マラソン2019",
                coverUrl = "https://osaka-marathon.com/2019/img/ogp.png",
                isOuennavi = true,
                category = Category.FUTURE
            ).apply { startDate += 86400 * 30 }

        )

        // If context is null this list is empty, and output still receives it through the success
        // callback.
        val out = translateToListItems(races)

        output?.onFetchHistorySuccess(out)
    }

    fun createRace(
        raceName: String,
        coverUrl: String,
        isOuennavi: Boolean,
        category: Category
    ): Race {
        print(category)
        // Dates are in epoch seconds: midnight plus 32400 seconds (nine hours), and start and end
        // share the value.
        val tomorrowStartDate = getTodayMidnightInTokyo() + 32400L
        return Race().apply {
            raceId = 99
            serviceType = if (isOuennavi) 1 else 2
            this.raceName = raceName
            startDate = tomorrowStartDate
            endDate = tomorrowStartDate
            this.raceDefinition = RaceDefinition().apply {
                isFeatured = false
                this.coverUrl = coverUrl
            }
        }
    }

    fun getTodayMidnightInTokyo(): Long {
        // Starts from the current instant and clears hour, minute and second in the Tokyo zone,
        // giving that day's Tokyo midnight; milliseconds stay set but are dropped by the division
        // into seconds.
        val calendar = GregorianCalendar()
        calendar.timeZone = TimeZone.getTimeZone("Asia/Tokyo")
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        val time = calendar.time.time / 1000
        Log.i(TAG, time.toString())
        return time
    }

    /**
     * Walks the races newest first, adding a month title the first time a year-month label appears
     * and then the race item. For example, starts in June and May give: June title, June race, May
     * title, May race.
     */
    fun translateToListItems(races: ArrayList<Race>): ArrayList<ListItem> {
        val context = context ?: return arrayListOf()
        val list = arrayListOf<ListItem>()
        // Descending startDate keeps races of one month adjacent, so each title comes before all
        // of its races; lists of zero or one are left unsorted.
        if (races.size > 1) races.sortByDescending { it.startDate }

        for (race in races) {
            val yearMonth = TimeUtil.formatRaceDate(
                context.getString(R.string.future_year_month_label_format),
                "Asia/Tokyo",
                race.startDate
            )
            // If the label is already present, the race joins the group under that earlier title
            // instead of getting a duplicate title.
            var createdLabel = false
            for (item in list) {
                if (item is ListItemMonthTitle) {
                    if (item.yearMonth == yearMonth) createdLabel = true
                }
            }
            if (!createdLabel) list.add(ListItemMonthTitle(yearMonth))
            list.add(ListItemRace(race))
        }
        return list

    }

    companion object {
        const val TAG = "MockRaceHistory"
    }

}
