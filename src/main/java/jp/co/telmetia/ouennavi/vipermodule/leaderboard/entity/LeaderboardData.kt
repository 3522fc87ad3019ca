package jp.co.telmetia.ouennavi.vipermodule.leaderboard.entity

/**
 * リーダーボードデータ
 */
class LeaderboardData {
    // 開始日時
    var dateFrom: Long? = 0L
    // 終了日時
    var dateTo: Long? = 0L

    // カテゴリの配列
    var categories: List<LeaderboardCategory> = emptyList()
}
