@file:JvmName("Options")

package app.option

/**
 * Returns a [Some] holding [value], or [None] if [value] is `null`.
 */
fun <T : Any> of(value: T?): Option<T> {
    // A null value gives None and anything else gives Some, so of(null) == None.
    return value?.let(::Some) ?: None
}
