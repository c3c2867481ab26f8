/*
 * Declares typed reads by key, where the caller supplies the default for booleans, numbers and
 * durations.
 */
package app.prefs

import com.google.gson.reflect.TypeToken
import org.threeten.bp.Duration

/**
 * Read-only settings by key (the remote config); a missing key gives the default.
 */
interface Preferences {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun getInt(key: String, defaultValue: Int): Int
    fun getLong(key: String, defaultValue: Long): Long
    /**
     * Takes no default, so the caller must handle null.
     */
    fun getString(key: String): String?
    fun getDuration(key: String, default: Duration): Duration
    /**
     * Takes a Gson TypeToken in place of a key, so the type alone selects what is read; null means
     * no such object.
     */
    fun <T> readObject(typeToken: TypeToken<T>): T?
}
