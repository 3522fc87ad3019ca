/*
 * Realm record holding a campaign URL plus sound and shake flags, both defaulting to true.
 */
package jp.co.telmetia.ouennavi.entity.realm

import io.realm.RealmObject

open class OuenCounter : RealmObject() {

    var campaignUrl: String? = null
    var validSound: Boolean = true
    var validShake: Boolean = true
}
