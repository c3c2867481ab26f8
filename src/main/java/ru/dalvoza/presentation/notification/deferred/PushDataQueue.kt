/*
 * Keeps queued push payloads as one JSON array of string maps in private shared preferences, plus
 * a separate image-failure counter per push id. Every read reparses the stored JSON, so each call
 * returns a fresh copy. Removal rewrites the whole array and drops that push's counter in the same
 * edit.
 */
package ru.dalvoza.presentation.notification.deferred

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.io.StringReader
import java.lang.reflect.Type

class PushDataQueue(
    context: Context
) {

    private val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val gson = Gson()
    private val type: Type = object : TypeToken<List<Map<String, String?>>>() {}.type

    val pendingPushes: ArrayList<PushWithImageErrorCount>
        get() {
            // Each stored map becomes a push with its id and saved error count. A push with id
            // "42" reads key push_error_count_42, and all pushes without an id share the
            // push_error_count_none counter.
            return loadPushData().mapTo(ArrayList()) {
                PushWithImageErrorCount(
                    it["id"],
                    it,
                    preferences.getInt("${SHARED_PREFERENCE_KEY_PREFIX_ERROR_COUNT}${it["id"] ?: "none"}", 0)
                )
            }
        }

    fun loadPushData(): List<Map<String, String?>> {
        // A missing key and malformed JSON both yield an empty list, so a corrupt store looks like
        // an empty queue instead of throwing.
        return try {
            val pushData = preferences.getString(SHARED_PREFERENCE_KEY_PUSH_DATA, null)
            return pushData?.let {
                gson.fromJson<List<Map<String, String?>>>(StringReader(it), type)
            } ?: listOf<Map<String, String?>>()
        } catch (e: JsonParseException) {
            listOf<Map<String, String>>()
        }
    }

    /**
     * Synchronized so that two removals cannot read the same list and then overwrite each other's
     * result.
     */
    @Synchronized
    fun removePush(pushData: Map<String, String?>) {
        val list = loadPushData().toMutableList()
        // Removes the first map equal in contents to the argument. If none matches, the list is
        // written back unchanged.
        list.remove(pushData)
        val id = pushData["id"] ?: "none"
        val editor = preferences.edit()
        editor.putString(SHARED_PREFERENCE_KEY_PUSH_DATA, gson.toJson(list))
        editor.remove("${SHARED_PREFERENCE_KEY_PREFIX_ERROR_COUNT}$id")
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply()
    }

    /**
     * The counter is read back through pendingPushes on the next send and cleared when the push is
     * removed.
     */
    fun incrementErrorCount(pushId: String) {
        val key = "${SHARED_PREFERENCE_KEY_PREFIX_ERROR_COUNT}$pushId"
        val count = preferences.getInt(key, 0)
        val editor = preferences.edit()
        editor.putInt(key, count + 1)
        editor.apply()
    }

    companion object {
        private const val PREFERENCES: String = "push_data_queue"
        private const val SHARED_PREFERENCE_KEY_PUSH_DATA = "push_data"
        private const val SHARED_PREFERENCE_KEY_PREFIX_ERROR_COUNT = "push_error_count_"
    }

}
