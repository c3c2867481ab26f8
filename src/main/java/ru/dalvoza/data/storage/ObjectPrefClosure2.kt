/*
 * Setter that serializes a non-null value to a key through putObject with the captured type token.
 */
package ru.dalvoza.data.storage

import com.google.gson.reflect.TypeToken

internal class ObjectPrefClosure2<T : Any>(
    private val keyValueStorage: KeyValueStorage,
    private val typeToken: TypeToken<T>
) : (String, T) -> Unit {
    override fun invoke(key: String, value: T) {
        keyValueStorage.putObject(key, value, typeToken)
    }

}
