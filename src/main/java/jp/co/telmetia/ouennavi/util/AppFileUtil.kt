/*
 * Saves objects as JSON text in app-private files and reads them back with Gson. storeFile
 * overwrites the named file with the serialized object. readFile parses only the file's first line
 * into the requested class and returns null when that line is missing or parsing fails.
 */
package jp.co.telmetia.ouennavi.util

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class AppFileUtil {

    companion object{

        private val TAG = javaClass.simpleName

        fun <T> readFile(context: Context, name: String, m_class: Class<T>): T? {
            // openFileInput sits outside the try, so a missing file throws FileNotFoundException
            // to the caller instead of returning null.
            context.openFileInput(name).use { stream ->
                try {
                    stream.bufferedReader().use {
                        // Reading one line is enough because Gson's default output has no line
                        // breaks.
                        var text = it.readLine()
                        if (text != null) {
                            val gson = Gson()
                            return gson.fromJson(text, m_class)
                        }
                    }
                }catch (e: Exception){
                    Log.e(TAG,"",e)
                }
            }

            return null
        }

        fun storeFile(context: Context, name: String, data: Any): Boolean {

            // This setting lets NaN and infinite double values be written instead of making toJson
            // throw.
            val gson = GsonBuilder().serializeSpecialFloatingPointValues().create()
            val serialized = gson.toJson(data)

            context.openFileOutput(name, Context.MODE_PRIVATE).use {
                try {
                    it.write(serialized.toByteArray())
                    it.flush()
                } catch (e: Exception) {
                    return false
                }
            }

            return true
        }
    }
}
