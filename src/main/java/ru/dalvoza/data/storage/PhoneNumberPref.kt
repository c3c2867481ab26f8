/*
 * Non-nullable String delegate that reads and writes one fixed key through string closures.
 */
package ru.dalvoza.data.storage

class PhoneNumberPref(
    private val keyValueStorage: KeyValueStorage
) : NonNullablePropertyDelegate<String>(
    keyValueStorage,
    "LAST_PHONE_NUMBER",
    StringPrefClosure(keyValueStorage),
    StringPrefClosure2(keyValueStorage)
)
