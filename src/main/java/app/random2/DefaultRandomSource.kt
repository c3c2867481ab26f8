/*
 * RandomSource backed by Kotlin's default Random.
 */
package app.random2

import kotlin.random.Random

class DefaultRandomSource : RandomSource {

    /**
     * Throws IllegalArgumentException unless from < until, and until is exclusive.
     */
    override fun nextLong(from: Long, until: Long): Long =
        Random.nextLong(from, until)
}
