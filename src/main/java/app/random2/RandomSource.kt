/*
 * Source of random longs in the range from inclusive to until exclusive.
 */
package app.random2

interface RandomSource {

    fun nextLong(from: Long, until: Long): Long
}
