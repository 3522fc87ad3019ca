/*
 * Realm record with the same fields as Race, plus a lastOpenTime stamp, but keyed by the numeric
 * raceId.
 */
package jp.co.telmetia.ouennavi.entity.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * レースの履歴を保持
 */
open class RaceHistory : RealmObject() {

    /**
     * Because raceId is the primary key, there can be only one history row per race.
     */
    @PrimaryKey
    var raceId: Long = 0
    var raceName: String = ""
    var totalRaceId: String? = null
    var totalRaceName: String? = null
    var timezone: String? = null
    var serviceType: Int = 0
    var url: String? = null
    var startDate: Long? = null
    var endDate: Long? = null
    var raceDefinition: RaceDefinition? = null
    /**
     * This stays 0 until a time is assigned.
     */
    var lastOpenTime: Long = 0
}
