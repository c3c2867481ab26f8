package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Part of the backend replacement (see BackendServer): its in-memory data, kept while the server
 * runs. A table is a map from id to record; each part names its own tables.
 */
class BackendStore {
    private val tables = ConcurrentHashMap<String, MutableMap<String, Any>>()
    private val ids = AtomicLong()
    private val tokens = ConcurrentHashMap<String, String>()

    /** The table [name], made empty on first use. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> table(name: String): MutableMap<String, T> =
        tables.getOrPut(name) { ConcurrentHashMap<String, Any>() } as MutableMap<String, T>

    /** A new id, unique within this store. */
    fun nextId(): Long = ids.incrementAndGet()

    /** Signs [userId] in: a new token that [userOfToken] resolves until [revoke]. */
    fun issueToken(userId: String): String =
        UUID.randomUUID().toString().replace("-", "").also { tokens[it] = userId }

    fun userOfToken(token: String): String? = tokens[token]

    fun revoke(token: String) {
        tokens.remove(token)
    }

    /** Drops every table and token, as a server started anew would have none. */
    fun clear() {
        tables.clear()
        tokens.clear()
    }
}
