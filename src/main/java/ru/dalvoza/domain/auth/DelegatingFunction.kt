/*
 * Wraps one untyped lambda so it can act as an RxJava Function that yields a SingleSource, or as a
 * Consumer. Both methods call the lambda exactly once, and every branch on kind does the same
 * thing.
 */
package ru.dalvoza.domain.auth

import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class DelegatingFunction(
    val kind: Int,
    val function: (Any?) -> Any?
) : Function<Any, SingleSource<*>>,
    Consumer<Any?> {

    /**
     * A null result, or one that is not a SingleSource, makes the cast throw.
     */
    override fun apply(t: Any): SingleSource<*> {
        val result = function(t)
        return when (kind) {
            0 -> result as SingleSource<*>
            else -> result as SingleSource<*>
        }
    }

    override fun accept(t: Any?) {
        when (kind) {
            0 -> function(t)
            else -> function(t)
        }
    }
}
