/*
 * Lets one Kotlin lambda be passed where RxJava 2 expects a Function, Consumer or Predicate, so a
 * single object can act as a mapper, a subscriber callback or a filter. All three methods call the
 * same function and differ only in what they do with its return value.
 */
package ru.dalvoza.address.autocomplete.presentation

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

// Wraps a Kotlin function as a Function, Consumer and Predicate; every index invokes it the same way.
class IndexedFunctionAdapter(@JvmField val index: Int, @JvmField val function: (Any?) -> Any?)
    : Function<Any, Any?>, Consumer<Any?>, Predicate<Any> {
    /**
     * Passes the input straight to the lambda and returns its result as is. The input is declared
     * non-null here, unlike in accept.
     */
    override fun apply(p0: Any): Any? {
        val res = when (index) {
            0 -> this.function(p0)
            1 -> this.function(p0)
            2 -> this.function(p0)
            3 -> this.function(p0)
            4 -> this.function(p0)
            5 -> this.function(p0)
            6 -> this.function(p0)
            7 -> this.function(p0)
            8 -> this.function(p0)
            9 -> this.function(p0)
            10 -> this.function(p0)
            11 -> this.function(p0)
            12 -> this.function(p0)
            13 -> this.function(p0)
            14 -> this.function(p0)
            15 -> this.function(p0)
            16 -> this.function(p0)
            17 -> this.function(p0)
            18 -> this.function(p0)
            19 -> this.function(p0)
            20 -> this.function(p0)
            21 -> this.function(p0)
            22 -> this.function(p0)
            23 -> this.function(p0)
            24 -> this.function(p0)
            25 -> this.function(p0)
            26 -> this.function(p0)
            27 -> this.function(p0)
            28 -> this.function(p0)
            else -> this.function(p0)
        }
        return res
    }

    /**
     * Calls the lambda only for its side effects and drops any result it returns. A null input is
     * allowed.
     */
    override fun accept(p0: Any?) {
        when (index) {
            0 -> this.function(p0)
            1 -> this.function(p0)
            2 -> this.function(p0)
            3 -> this.function(p0)
            4 -> this.function(p0)
            5 -> this.function(p0)
            6 -> this.function(p0)
            7 -> this.function(p0)
            8 -> this.function(p0)
            9 -> this.function(p0)
            10 -> this.function(p0)
            11 -> this.function(p0)
            12 -> this.function(p0)
            13 -> this.function(p0)
            14 -> this.function(p0)
            15 -> this.function(p0)
            16 -> this.function(p0)
            17 -> this.function(p0)
            18 -> this.function(p0)
            19 -> this.function(p0)
            20 -> this.function(p0)
            21 -> this.function(p0)
            22 -> this.function(p0)
            23 -> this.function(p0)
            24 -> this.function(p0)
            25 -> this.function(p0)
            26 -> this.function(p0)
            27 -> this.function(p0)
            28 -> this.function(p0)
            else -> this.function(p0)
        }
    }

    /**
     * Feeds the value to the lambda and uses its result as the filter decision.
     */
    override fun test(t: Any): Boolean {
        val res = when (this.index) {
            0 -> this.function(t)
            else -> this.function(t)
        }
        // The lambda must return a Boolean here, because a null or any other type makes this cast
        // throw and fails the test call.
        return res as Boolean
    }
}
