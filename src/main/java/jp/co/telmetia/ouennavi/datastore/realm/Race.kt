/*
 * Reads, saves and deletes Race objects in a Realm passed by the caller. The save and clear
 * functions open no transaction, so callers must already be inside one.
 */
package jp.co.telmetia.ouennavi.datastore.realm

import io.realm.Realm
import jp.co.telmetia.ouennavi.entity.realm.Race

fun getRaces(realm: Realm): ArrayList<Race> {
    val races = arrayListOf<Race>()
    // The list holds managed objects, usable only while this Realm stays open.
    realm.where(Race::class.java).findAll().forEach { race ->
        races.add(race)
    }
    return races
}

fun getOuennaviRaces(realm: Realm): ArrayList<Race> {
    val races = arrayListOf<Race>()
    // Only races whose serviceType equals 1 are kept.
    realm.where(Race::class.java).equalTo("serviceType", 1).findAll().forEach { race ->
        races.add(race)
    }
    return races
}

fun Realm.saveRace(race: Race) { insertOrUpdate(race) }

fun clearRaces(realm: Realm) {
    realm.where(Race::class.java).findAll().deleteAllFromRealm()
}

fun Realm.getRace(primaryKey: String): Race? {
    return where(Race::class.java).equalTo("id", primaryKey).findFirst()
}
