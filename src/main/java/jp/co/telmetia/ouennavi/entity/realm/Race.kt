/*
 * Realm record for one race, with nullable start and end times and a link to its RaceDefinition.
 */
package jp.co.telmetia.ouennavi.entity.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Race : RealmObject() {

    /**
     * The primary key is this string id, not the numeric raceId.
     */
    @PrimaryKey
    var id: String = ""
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
}
