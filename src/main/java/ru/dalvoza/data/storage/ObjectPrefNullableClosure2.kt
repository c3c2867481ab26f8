/*
 * Setter that passes a possibly null value to putObject; KeyValueStorageImpl removes the key on
 * null.
 */
package ru.dalvoza.data.storage

import com.google.gson.reflect.TypeToken

internal class ObjectPrefNullableClosure2(
    private val keyValueStorage: KeyValueStorage,
    private val type: TypeToken<Any>
) : (String, Any?) -> Unit {
    override fun invoke(key: String, value: Any?) {
        keyValueStorage.putObject(key, value, type)
    }
}
