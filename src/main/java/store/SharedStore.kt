/*
 * Hands out the lowest id that no living client holds: for example, with 0, 1 and 3 taken, a new
 * client gets 2. With all 1024 ids taken, first() throws NoSuchElementException.
 */
package store

import java.util.WeakHashMap

/**
 * Gives each UI-aware client (one per screen instance) a component id that request codes carry in
 * their upper bits; an id is reused once its client is gone, so ids stay below 1024.
 */
class SharedStore {

    private val ids = WeakHashMap<Any, Int>()

    /**
     * One lock guards the WeakHashMap, which isn't thread-safe.
     */
    @Synchronized
    fun getId(client: Any): Int = ids.getOrPut(client) {
        val used = ids.values.toSet()
        (0 until MAX_COMPONENTS).first { it !in used }
    }

    private companion object {
        const val MAX_COMPONENTS = 1024
    }
}
