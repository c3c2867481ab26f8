/*
 * Stores one region as a JSON string under a single preferences key, using a type token when
 * writing and when reading. Nothing is cached, so every read goes back to preferences and parses
 * again.
 */
package ru.dalvoza.data.auth

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import ru.dalvoza.domain.auth.Region
import serialization.JsonSerializer

/** The region that the user chose, kept as JSON in the app's preferences; null until chosen. */
class RegionHolder(
    private val preferences: SharedPreferences,
    private val jsonSerializer: JsonSerializer
) {
    /**
     * Renamed on the JVM because the default getter would clash with getRegion().
     */
    @get:JvmName("currentRegion")
    val region: Region? get() = getRegion()

    fun getRegion(): Region? = preferences.getString(KEY_REGION, null)?.let {
        jsonSerializer.deserialize(it, object : TypeToken<Region>() {})
    }

    fun setRegion(region: Region?) {
        val json = region?.let { jsonSerializer.serialize(it, object : TypeToken<Region>() {}) }
        // Writing null is the same as removing the key, so getRegion returns null again; apply
        // saves asynchronously.
        preferences.edit().putString(KEY_REGION, json).apply()
    }

    private companion object {
        const val KEY_REGION = "ru.dalvoza.REGION"
    }
}
