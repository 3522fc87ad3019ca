/*
 * Sets the default Realm configuration at schema version 11, with Migration upgrading older files
 * and writes allowed on the UI thread; call realmInit before any Realm use.
 */
package jp.co.telmetia.ouennavi.util

import android.app.Application
import android.util.Log
import io.realm.Realm
import io.realm.RealmConfiguration

const val CURRENT_SCHEMA_VERSION = 11L
fun realmInit(application: Application) {
    Log.i("RealmHelper", "init $CURRENT_SCHEMA_VERSION")
    Realm.init(application)
    Realm.setDefaultConfiguration(RealmConfiguration.Builder()
        .schemaVersion(CURRENT_SCHEMA_VERSION)
        .allowWritesOnUiThread(true)
        .migration(Migration())
        .build())

}
