/*
 * Lists, saves and deletes RaceHistory objects in a Realm passed by the caller. Saving and
 * clearing open no transaction themselves, so they must run inside one.
 */
package jp.co.telmetia.ouennavi.datastore.realm

import io.realm.Realm
import jp.co.telmetia.ouennavi.entity.realm.RaceHistory

/**
 * 大会の履歴を取得する
 */
fun getRaceHistories(realm: Realm): ArrayList<RaceHistory> {
    val histories = arrayListOf<RaceHistory>()
    // The list holds managed objects tied to the open Realm.
    realm.where(RaceHistory::class.java).findAll().forEach { history ->
        histories.add(history)
    }
    return histories
}

/**
 * 大会の履歴を保存する
 */
fun Realm.saveRaceHistory(raceHistory: RaceHistory) { insertOrUpdate(raceHistory) }

/**
 * 大会の履歴を削除する
 */
fun clearRaceHistory(realm: Realm) {
    realm.where(RaceHistory::class.java).findAll().deleteAllFromRealm()
}
