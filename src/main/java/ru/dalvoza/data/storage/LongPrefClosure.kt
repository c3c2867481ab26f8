/*
 * Getter function that reads a long for a key, giving 0 when absent.
 */
package ru.dalvoza.data.storage

internal class LongPrefClosure(private val keyValueStorage: KeyValueStorage) : (String) -> Long {

    private val defaultValue: Long = 0L

    override fun invoke(key: String): Long = keyValueStorage.getLong(key, defaultValue)
}
