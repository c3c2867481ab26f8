/*
 * Wraps a Kotlin lambda as a java.util.function.Predicate, delegating test to it.
 */
package ru.dalvoza.data.registration

import java.util.function.Predicate

class PredicateAdapter<T>(val function: (T) -> Boolean) : Predicate<T> {

    override fun test(value: T) =
        function(value)
}
