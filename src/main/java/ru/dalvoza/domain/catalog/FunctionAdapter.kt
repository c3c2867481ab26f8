package ru.dalvoza.domain.catalog

import io.reactivex.CompletableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// Wraps a Kotlin function as both a mapping function and a consumer; the id tells the call sites apart
class FunctionAdapter(private val id: Int, private val function: (Any?) -> Any?) : Function<Any?, CompletableSource>, Consumer<Any?> {

    /**
     * Both branches cast the result the same way; a result of another type throws
     * ClassCastException.
     */
    override fun apply(value: Any): CompletableSource {
        when (id) {
            0 -> return function(value) as CompletableSource
            else -> return function(value) as CompletableSource
        }
    }

    /**
     * Every id runs the function and drops its result.
     */
    override fun accept(value: Any?) {
        when (id) {
            0 -> {
                function(value)
            }
            1 -> {
                function(value)
            }
            else -> {
                function(value)
            }
        }
    }
}
