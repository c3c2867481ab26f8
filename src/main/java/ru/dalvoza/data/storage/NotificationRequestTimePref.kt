/*
 * Non-nullable Long property delegate bound to one fixed key, reading and writing through Long
 * closures over the same storage.
 */
package ru.dalvoza.data.storage

class NotificationRequestTimePref(
    private val keyValueStorage: KeyValueStorage
) : NonNullablePropertyDelegate<Long>(
    keyValueStorage,
    "KEY_LAST_TIME_NOTIFICATION_REQUEST_BEEN_MADE",
    LongPrefClosure(keyValueStorage),
    LongPrefClosure2(keyValueStorage)
)
