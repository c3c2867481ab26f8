package ru.dalvoza.home.domain

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// Exposes a Kotlin function as mapper and consumer.
class MapAdapter(private val function: (Any?) -> Any?) : Function<Any?, List<Any>>,
    Consumer<Any?> {
    /**
     * Throws ClassCastException unless the function returns a List.
     */
    override fun apply(o: Any): List<Any> {
        return function(o) as List<Any>
    }

    /**
     * The result of the function is discarded.
     */
    override fun accept(o: Any?) {
        function(o)
    }
}
