/*
 * Supplies fixed leaderboard data built in memory, with no context, race lookup or network.
 * fetchLeaderboard answers synchronously through the output with a LeaderboardData that holds only
 * two dates. createCategory and createItem build a sample category of six athletes.
 */
package jp.co.telmetia.ouennavi.vipermodule.leaderboard.interactor

import android.content.Context

import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardInteractorContract
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.contract.LeaderboardInteractorOutputContract
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.entity.LeaderboardAthlete
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.entity.LeaderboardCategory
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.entity.LeaderboardData

class MockLeaderboardInteractor : LeaderboardInteractorContract {
    // コンテキスト
    override var context: Context? = null
    // 出力先のOutput
    override var output: LeaderboardInteractorOutputContract? = null

    /**
     * リーダーボードの情報を取得する
     */
    override fun fetchLeaderboard(){
        // Only the two dates are set, so categories stays the default empty list; dateTo is 600
        // greater than dateFrom.
        var data = LeaderboardData().also { data -> data.dateFrom = 1581567300; data.dateTo = 1581567900; }
        // The success callback fires before fetchLeaderboard returns, and this class only ever
        // reports success, never failure or not supported.
        this.output?.fetchLeaderboardSuccess(data)
    }

    /**
     * カテゴリの作成
     */
    fun createCategory(categoryName: String, courseLocationName: String) : LeaderboardCategory {
        var category = LeaderboardCategory().also { category ->
            category.categoryName = categoryName
            category.courseLocationName = courseLocationName
            // Ranks run 1 to 6 with ascending times, and every number is prefixed by categoryName,
            // so category "A" yields numbers such as "A0001" and "A0011". Only the first athlete's
            // name is prefixed, and only that athlete has an empty timeDifference.
            category.athletes = listOf(
                this.createItem(1, categoryName + "0001", categoryName + "山田太郎", "やまだたろう", "yaamda taro", "", "1:01:01", 0),
                this.createItem(2, categoryName + "0011", "田中二郎", "たなかじろう", "tanaka jiro","0:01:01", "1:01:55", 0),
                this.createItem(3, categoryName + "0051", "佐藤三郎", "さとうさぶろう", "sato saburo","0:01:01", "1:11:01", 0),
                this.createItem(4, categoryName + "0091", "山本四郎", "やまもとしろう", "yamamoto shiro","0:01:01", "1:21:01", 0),
                this.createItem(5, categoryName + "0071", "荒木五郎", "あらきごろう", "araki goro","0:01:01", "1:31:01", 0),
                this.createItem(6, categoryName + "0031", "鈴木九郎", "すずきくろう", "suzuki kuro","0:01:01", "1:41:01", 0)
            )
        }

        return category
    }

    /**
     * リストアイテムの作成
     */
    fun createItem(rank: Int, number: String, name: String, nameKana: String, nameEng: String, timeDifference: String, time: String, beforeDifference: Int): LeaderboardAthlete {
        // Copies every argument onto a new LeaderboardAthlete without any checks, so rank and time
        // order are whatever the caller passes.
        var item = LeaderboardAthlete().also { item ->
            item.rank = rank
            item.number = number
            item.name = name
            item.nameKana = nameKana
            item.nameEng = nameEng
            item.timeDifference = timeDifference
            item.time = time
            item.beforeDifference = beforeDifference
        }

        return item
    }
}
