/*
 * Holds one nullable RootComponent in a volatile field, so that writes are visible across threads.
 */
package holder

object ComponentHolder {

    @Volatile
    var component: RootComponent? = null
}
