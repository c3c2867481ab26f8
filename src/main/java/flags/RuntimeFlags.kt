/*
 * A volatile global flag, so a write on one thread is seen by the others.
 */
package flags

/** Set once the app has registered all its feature settings. */
object RuntimeFlags {
    @Volatile
    var initialized = false
}
