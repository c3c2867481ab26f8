package ru.dalvoza.data.storage

import com.google.gson.reflect.TypeToken
import java.io.Serializable

internal class ObjectPrefClosure(
    private val keyValueStorage: KeyValueStorage,
    private val typeToken: TypeToken<Any>,
    private val defaultValue: Serializable
) : (String) -> Any {
    /**
     * A missing key or an empty stored string yields defaultValue, so this never returns null.
     */
    override fun invoke(key: String): Any =
        keyValueStorage.getObject(key, typeToken) ?: defaultValue
}
