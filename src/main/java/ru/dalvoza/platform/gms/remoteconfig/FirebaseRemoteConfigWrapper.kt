/*
 * Adapts Firebase Remote Config to the Preferences interface. Each typed getter goes through
 * getValue. When a key has only a static value, getValue returns the caller's default. Otherwise
 * it converts the value with a lambda, and if that throws, it reports the error and falls back to
 * the default. readObject reads one fixed key as JSON and deserializes it.
 */
package ru.dalvoza.platform.gms.remoteconfig

import app.prefs.Preferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.gson.reflect.TypeToken
import logging.ErrorReporter
import org.threeten.bp.Duration
import serialization.JsonSerializer

class FirebaseRemoteConfigWrapper(
    private val jsonSerializer: JsonSerializer,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
) : Preferences {
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        getValue(defaultValue, key) { it.asBoolean() } as Boolean

    /**
     * asLong().toInt() truncates, so a stored 4294967297 becomes 1.
     */
    override fun getInt(key: String, defaultValue: Int): Int =
        (getValue(defaultValue, key) { it.asLong().toInt() } as Int)

    override fun getLong(key: String, defaultValue: Long): Long =
        (getValue(defaultValue, key) { it.asLong() } as Long)

    /**
     * There is no default here, so a static source or a failed conversion yields null.
     */
    override fun getString(key: String): String? =
        getValue(null, key) { it.asString() } as String?

    override fun getDuration(key: String, default: Duration): Duration =
        Duration.ofMillis(getLong(key, default.toMillis()))

    private fun getValue(defaultValue: Any?, key: String, block: (value: FirebaseRemoteConfigValue) -> Any?): Any? {
        var result: Any? = defaultValue
        val value = firebaseRemoteConfig.getValue(key)
        val source = value.source
        // A static source means Firebase has neither a fetched value nor an in-app default for the
        // key.
        if (source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            try {
                result = block.invoke(value)
            } catch (t: Throwable) {
                ErrorReporter.report(t)
            }
        }
        return result
    }

    override fun <T> readObject(typeToken: TypeToken<T>): T? {
        var result: T? = null
        try {
            // The key is fixed, so typeToken only picks the result type. Missing or empty JSON
            // returns null.
            val json = getString("barcode_scanner_supported_barcode_types")
            if (!json.isNullOrEmpty()) {
                result = jsonSerializer.deserialize(json, typeToken)
            }
        } catch (cause: Exception) {
            ErrorReporter.report(cause)
        }
        return result
    }
}
