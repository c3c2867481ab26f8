/*
 * Getter that returns the deserialized object at a key, or null, with no default.
 */
package ru.dalvoza.data.storage

import com.google.gson.reflect.TypeToken

internal class ObjectPrefNullableClosure(
    private val keyValueStorage: KeyValueStorage,
    private val type: TypeToken<Any>
) : (String) -> Any? {
    override fun invoke(key: String): Any? = keyValueStorage.getObject(key, type)
}
