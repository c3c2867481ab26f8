/*
 * Fills a map supplied from outside, one entry at a time.
 */
package maps

/** Fills a map of injector factories keyed by class (the app component's fragment injectors). */
class EntriesBuilder {
    /**
     * This must be set before add is called; adding a key again replaces its value.
     */
    lateinit var entries: MutableMap<Any, Any>

    fun add(key: Any, value: Any) {
        entries[key] = value
    }
}
