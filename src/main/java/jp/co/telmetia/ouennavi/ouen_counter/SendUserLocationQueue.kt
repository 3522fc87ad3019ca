package jp.co.telmetia.ouennavi.ouen_counter

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import jp.co.telmetia.ouennavi.ext.UserLocationData

/**
 * Locations whose sending failed, kept for resending. The queue is saved in its own preferences
 * file together with its race id, so a saved queue is picked up again only for the same race.
 */
class SendUserLocationQueue(context: Context, private val raceId: Long) {

    companion object {
        private const val PREFS_NAME = "send_user_location_queue"
        private const val KEY_RACE_ID = "race_id"
        private const val KEY_QUEUE = "queue"
        // Locations older than this are no longer worth sending.
        private const val OUTDATED_MSEC = 24 * 60 * 60 * 1000L
    }

    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()
    private val queue: ArrayList<UserLocationData> = ArrayList()

    init {
        if (prefs.getLong(KEY_RACE_ID, -1L) == raceId) {
            val json = prefs.getString(KEY_QUEUE, null)
            if (json != null) {
                val type = object : TypeToken<ArrayList<UserLocationData>>() {}.type
                gson.fromJson<ArrayList<UserLocationData>>(json, type)?.let { queue.addAll(it) }
            }
        }
    }

    @Synchronized
    fun pushData(data: UserLocationData) {
        queue.add(data)
    }

    /**
     * Takes the oldest queued location out, or null when the queue is empty.
     */
    @Synchronized
    fun popData(): UserLocationData? {
        return if (queue.isEmpty()) null else queue.removeAt(0)
    }

    @Synchronized
    fun storeQueue() {
        prefs.edit()
            .putLong(KEY_RACE_ID, raceId)
            .putString(KEY_QUEUE, gson.toJson(queue))
            .apply()
    }

    /**
     * Drops outdated locations; when nothing is left, the saved queue is deleted, otherwise the
     * rest is saved.
     */
    @Synchronized
    fun deleteIfNeeds() {
        val limit = System.currentTimeMillis() - OUTDATED_MSEC
        queue.removeAll { it.timestamp < limit }
        if (queue.isEmpty()) {
            prefs.edit().remove(KEY_RACE_ID).remove(KEY_QUEUE).apply()
        } else {
            storeQueue()
        }
    }
}
