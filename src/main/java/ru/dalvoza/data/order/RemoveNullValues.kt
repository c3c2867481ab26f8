package ru.dalvoza.data.order

/** The entries of [map] that have a value: a request body leaves absent fields out. */
@Suppress("UNCHECKED_CAST")
internal fun <K, V : Any> removeNullValues(map: Map<K, V?>): Map<K, V> = map.filterValues { it != null } as Map<K, V>
