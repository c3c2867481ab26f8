/*
 * Adapts Kotlin's Random to a java.util.Random that subclasses supply; impl is read on every call,
 * so each call may reach a different instance.
 */
package app.random

import kotlin.random.Random

internal abstract class ThreadLocalRandomBase : Random() {
    internal abstract val impl: java.util.Random

    // Старшие bitCount бит случайного числа, 0 при bitCount == 0
    override fun nextBits(bitCount: Int): Int =
        impl.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int =
        impl.nextInt()

    override fun nextInt(until: Int): Int =
        impl.nextInt(until)

    override fun nextLong(): Long =
        impl.nextLong()
}
