package requestentry

/**
 * A request handed to the screen together with the key its answer comes back under.
 */
data class KeyedRequest<Key, Request>(
    val key: Key,
    val request: Request
)
