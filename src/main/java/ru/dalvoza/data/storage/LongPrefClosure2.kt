/*
 * Setter function writing a long; KeyValueStorageImpl stores a null value as 0.
 */
package ru.dalvoza.data.storage

internal class LongPrefClosure2(private val keyValueStorage: KeyValueStorage) : (String, Long?) -> Unit {
    override fun invoke(key: String, value: Long?) {
        keyValueStorage.putLong(key, value)
    }
}
