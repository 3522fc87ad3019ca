/*
 * Plain mutable holder for one athlete row of a leaderboard; every field is nullable and stays
 * null until set from outside.
 */
package jp.co.telmetia.ouennavi.vipermodule.leaderboard.entity

/**
 * リーダーボードの選手
 */
class LeaderboardAthlete {
    // 順位
    var rank: Int? = null
    // ナンバーカード
    var number: String? = null
    // 氏名
    var name: String? = null
    var nameKana: String? = null
    var nameEng: String? = null
    // タイム
    var time: String? = null
    // トップとの差 (トップは "")
    var timeDifference: String? = null
    // 前回からの順位の変動
    var beforeDifference: Int? = null
}
