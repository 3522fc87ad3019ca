/*
 * Realm record of per-race display and link settings, referenced by both Race and RaceHistory,
 * holding leaderboard URLs and an OuenCounter child.
 */
package jp.co.telmetia.ouennavi.entity.realm

import io.realm.RealmObject

open class RaceDefinition : RealmObject() {

    /**
     * These nullable flags can tell an unset value apart from false.
     */
    var isFeatured: Boolean? = null
    var featuredPhotoUrl: String? = null
    var isPreparing: Boolean? = null
    var coverUrl: String? = null
    var availableStartDatetime: Long? = null
    var isLinkRunpassport: Boolean = false
    var isLinkLeaderboard: Boolean = false
    var leaderboardUrl: String? = null
    var leaderboardLatestRecordUrl: String? = null
    var ouenCounter: OuenCounter? = null
    var pushTopicId: String? = null
}
