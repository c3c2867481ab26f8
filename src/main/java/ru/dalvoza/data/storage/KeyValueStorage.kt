/*
 * Declares a key-value store with typed getters and setters for Long, Boolean, String and generic
 * objects, plus accessors that hand out property delegates bound to this same storage. Each getter
 * takes a default value for keys that are not stored.
 */
package ru.dalvoza.data.storage

import com.google.gson.reflect.TypeToken

interface KeyValueStorage {
    /**
     * The TypeToken keeps the full generic type at runtime, so values such as lists or maps keep
     * their element types when read back.
     */
    fun <T> getObject(key: String, typeToken: TypeToken<T>): T?
    fun <T> putObject(key: String, value: T?, typeToken: TypeToken<out T>)
    /**
     * PrefDelegate calls this to choose between its override key and its regular key.
     */
    fun contains(key: String): Boolean
    fun getLong(key: String, defaultValue: Long): Long
    fun putLong(key: String, value: Long?)
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean?)
    fun putString(key: String, value: String?)
    fun getString(key: String, defaultValue: String?): String?
    fun putNullableString(key: String, value: String?)
    /**
     * A non-nullable String delegate fixed to the key LAST_PHONE_NUMBER.
     */
    val phoneNumberPref: PhoneNumberPref
    val notificationRequestTimePref: NotificationRequestTimePref
    fun getStringPref(key: String): StringPrefNullable
    fun getBoolPref(key: String, defaultValue: Boolean): BoolPref

    /** Drops every stored value. */
    fun clear()
}
