/*
 * Empties the default Realm of every object in one transaction, and closes the instance afterwards
 * through use.
 */
package jp.co.telmetia.ouennavi.datastore.realm

import android.util.Log
import io.realm.Realm

/**
 * デフォルトRealmの全データを削除する
 */
fun clearLocalRealm() {
    Realm.getDefaultInstance().use {
        it.executeTransaction { inner ->
            Log.i("clearLocalRealm", "clearLocalRealm")
            inner.deleteAll()
        }
    }
}
