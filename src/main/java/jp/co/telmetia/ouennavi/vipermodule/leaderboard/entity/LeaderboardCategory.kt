package jp.co.telmetia.ouennavi.vipermodule.leaderboard.entity

/**
 * リーダーボードのカテゴリ情報
 */
class LeaderboardCategory {
    // カテゴリ名（「男子」など）
    var categoryName: String? = null
    // コースロケーション名（「5kmコース」など）
    var courseLocationName: String? = null
    // リスト
    var athletes: List<LeaderboardAthlete> = emptyList()
}
