/*
 * Non-nullable delegate for an object of type T under a caller-given key. Only the getter closure
 * receives defaultValue, while the setter needs just the storage and the TypeToken.
 */
package ru.dalvoza.data.storage

import com.google.gson.reflect.TypeToken

class ObjectPref<T : Any>(
    private val keyValueStorage: KeyValueStorage,
    typeToken: TypeToken<T>,
    key: String,
    defaultValue: T
) : NonNullablePropertyDelegate<T>(
    keyValueStorage,
    key,
    ObjectPrefClosure(keyValueStorage, typeToken, defaultValue),
    ObjectPrefClosure2(keyValueStorage, typeToken)
)
