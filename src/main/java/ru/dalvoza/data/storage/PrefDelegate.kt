package ru.dalvoza.data.storage

import kotlin.reflect.KProperty

/**
 * Base property delegate: the getter and setter receive the key to use, which lets read() switch
 * to the override key.
 */
open class PrefDelegate<T>(
    private val keyValueStorage: KeyValueStorage,
    private val key: String,
    private val getter: (String) -> T,
    private val setter: (String, T) -> Unit
) {
    // A value stored under this key takes precedence over the one under the regular key.
    private val overrideKey = "override_$key"

    /**
     * An override key that exists wins even if its stored value reads as null or default; remove
     * it to see the regular key again.
     */
    fun read(): T {
        return if (keyValueStorage.contains(overrideKey))
            getter(overrideKey)
        else
            getter(key)
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return read()
    }

    /**
     * Writes always go to the regular key, so while an override exists a stored value is not what
     * read() returns.
     */
    open fun store(value: T) {
        setter(key, value)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        store(value)
    }
}
