package ru.dalvoza.data.storage

import com.google.gson.reflect.TypeToken

internal class ObjectPrefClosure2(
    private val keyValueStorage: KeyValueStorage,
    private val typeToken: TypeToken<Any>
) : (String, Any?) -> Unit {
    /**
     * Null removes the key instead of writing a JSON null.
     */
    override fun invoke(key: String, value: Any?) {
        keyValueStorage.putObject(key, value, typeToken)
    }

}
