package app.keys

import coil.request.k_2

/**
 * Keys [data] into a string.
 */
interface Keyer<T : Any> {
    /**
     * Implementations must return equal strings for data that should share a cache entry, and
     * different strings otherwise.
     */
    fun key(data: T, options: k_2): String
}
