package ru.dalvoza.shops

import ci.f_2

/**
 * Wraps a Kotlin lambda so it can be passed where an f_2 is expected.
 */
class FunctionAdapter<T, R>(private val function: (T) -> R) : f_2<T, R> {
    override fun apply(o: T) = function(o)
}
