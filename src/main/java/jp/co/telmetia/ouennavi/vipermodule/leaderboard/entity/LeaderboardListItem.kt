package jp.co.telmetia.ouennavi.vipermodule.leaderboard.entity

/**
 * リーダーボードのリストアイテム
 */
class LeaderboardListItem(_athlete: LeaderboardAthlete) {
    // 選手情報
    var athlete: LeaderboardAthlete = _athlete
    // お気に入りに追加されているか
    var isAdded: Boolean = false
}
