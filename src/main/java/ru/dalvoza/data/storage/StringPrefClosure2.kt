/*
 * String setter that writes through putNullableString, passing null on unchanged.
 */
package ru.dalvoza.data.storage

internal class StringPrefClosure2(private val keyValueStorage: KeyValueStorage) : (String, String?) ->
Unit {

    override fun invoke(key: String, value: String?) {
        keyValueStorage.putNullableString(key, value)
    }
}
