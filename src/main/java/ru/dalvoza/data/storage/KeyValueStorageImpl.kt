/*
 * Keeps primitive values and JSON-serialized objects in Android SharedPreferences, and hands out
 * preference delegates bound to this storage. Every write uses edit() followed by apply(), which
 * updates the in-memory values at once and saves to disk in the background. Objects are stored as
 * strings produced by the serializer, so putObject and getObject need matching type tokens.
 */
package ru.dalvoza.data.storage

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import serialization.JsonSerializer

class KeyValueStorageImpl(private val preferences: SharedPreferences, private val jsonSerializer: JsonSerializer) :
    KeyValueStorage {

    override fun contains(key: String): Boolean {
        return preferences.contains(key)
    }

    override fun putString(key: String, value: String?) {
        if (value == null) {
            // A null value removes the key, so a later getString returns the caller's default.
            preferences.edit().remove(key).apply()
        } else {
            preferences.edit().putString(key, value).apply()
        }
    }

    override fun getString(key: String, defaultValue: String?): String? {
        return preferences.getString(key, defaultValue)
    }

    override fun putLong(key: String, value: Long?) {
        // Null is stored as 0 rather than removed, so contains still reports the key.
        preferences.edit().putLong(key, value ?: 0).apply()
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return preferences.getLong(key, defaultValue)
    }

    override fun putBoolean(key: String, value: Boolean?) {
        // Null becomes false, and the key stays present.
        preferences.edit().putBoolean(key, value ?: false).apply()
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    override fun putNullableString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    override fun <T> getObject(key: String, type: TypeToken<T>): T? {
        val str = preferences.getString(key, null)
        // A missing key and an empty string both give null without calling the deserializer.
        return if (str.isNullOrEmpty()) {
            null
        } else {
            jsonSerializer.deserialize(str, type)
        }
    }


    override fun <T> putObject(
        key: String,
        obj: T?,
        type: TypeToken<out T>
    ) {
        // Null removes the key; otherwise the JSON string is written where getObject will read it
        // back.
        if (obj == null) {
            preferences.edit().remove(key).apply()
        } else {
            val str = jsonSerializer.serialize(obj, type)
            putNullableString(key, str)
        }
    }

    // String preference for the "LAST_PHONE_NUMBER" key with an empty default
    override val phoneNumberPref: PhoneNumberPref by lazy { PhoneNumberPref(this) }

    // Long preference for the "KEY_LAST_TIME_NOTIFICATION_REQUEST_BEEN_MADE" key
    override val notificationRequestTimePref: NotificationRequestTimePref by lazy {
        NotificationRequestTimePref(this)
    }

    override fun getStringPref(key: String): StringPrefNullable {
        return StringPrefNullable(this, key)
    }

    override fun getBoolPref(key: String, defaultValue: Boolean): BoolPref {
        return BoolPref(this, key, defaultValue)
    }

    override fun clear() {
        preferences.edit().clear().apply()
    }
}
