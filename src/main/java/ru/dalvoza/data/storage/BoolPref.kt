/*
 * Boolean preference for one key: reads fall back to defaultValue, and writes go through
 * putBoolean.
 */
package ru.dalvoza.data.storage

class BoolPref(private val keyValueStorage: KeyValueStorage, key: String, defaultValue: Boolean) : NonNullablePropertyDelegate<Boolean>(
    keyValueStorage,
    key,
    getter =  { keyValueStorage.getBoolean(it, defaultValue) },
    setter =  { realKey, value -> keyValueStorage.putBoolean(realKey, value) }
)
