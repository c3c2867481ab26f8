package ru.dalvoza.data.storage

import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * Reads fall back to defaultValue through ObjectPrefClosure, so the delegate type stays
 * non-nullable.
 */
class ObjectPref<T>(
    private val keyValueStorage: KeyValueStorage,
    typeToken: TypeToken<T>,
    key: String,
    defaultValue: Serializable
) : NonNullablePropertyDelegate<T>(
    keyValueStorage,
    key,
    ObjectPrefClosure(keyValueStorage, typeToken, defaultValue),
    ObjectPrefClosure2(keyValueStorage, typeToken)
)
