/*
 * Wraps one Kotlin function for use as an RxJava mapper, filter or consumer; every method calls
 * that function and then casts or discards its result.
 */
package ru.dalvoza.home.domain

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

// Exposes a Kotlin function as mapper, filter and consumer.
class FilterMapAdapter(private val function: (Any?) -> Any?) : Function<Any?, List<Any>>, Predicate<Any>,
    Consumer<Any?> {
    override fun apply(o: Any): List<Any> {
        return function(o) as List<Any>
    }

    override fun accept(o: Any?) {
        function(o)
    }

    override fun test(o: Any): Boolean {
        // Throws if the function returns null or anything other than a Boolean.
        return function(o) as Boolean
    }
}
