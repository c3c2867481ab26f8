/*
 * Nullable string preference for one key: an absent key reads as null, and KeyValueStorageImpl's
 * putString removes the key on null.
 */
package ru.dalvoza.data.storage

class StringPrefNullable(
        private val keyValueStorage: KeyValueStorage,
        key: String
) : PrefDelegate<String?>(
        keyValueStorage,
        key,
        getter = { keyValueStorage.getString(it, null) },
        setter = { realKey, value -> keyValueStorage.putString(realKey, value) }
)
