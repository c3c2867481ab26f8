/*
 * Gives each thread its own java.util.Random, created on that thread's first call and reused
 * afterwards.
 */
package app.random

internal class ThreadLocalRandomImpl : ThreadLocalRandomBase() {
    private val holder = RandomHolder()

    override val impl: java.util.Random
        get() = holder.get()

    private class RandomHolder : ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random {
            return java.util.Random()
        }
    }
}
