/*
 * Getter that deserializes the object at a key and substitutes defaultValue when getObject returns
 * null.
 */
package ru.dalvoza.data.storage

import com.google.gson.reflect.TypeToken

internal class ObjectPrefClosure<T : Any>(
    private val keyValueStorage: KeyValueStorage,
    private val typeToken: TypeToken<T>,
    private val defaultValue: T
) : (String) -> T {
    override fun invoke(key: String): T =
        keyValueStorage.getObject(key, typeToken) ?: defaultValue
}
