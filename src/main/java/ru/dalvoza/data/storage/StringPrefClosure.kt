/*
 * String getter for a key that never returns null, using an empty default.
 */
package ru.dalvoza.data.storage

internal class StringPrefClosure(private val keyValueStorage: KeyValueStorage) : (String) ->
String {

    private val defaultValue = ""

    override fun invoke(key: String): String = keyValueStorage.getString(key, defaultValue) ?: defaultValue
}
