/*
 * Adapts one Kotlin lambda to RxJava's Function and Consumer interfaces, so a single object can
 * serve either as a mapper or as a side-effect callback. The constructor id selects the result
 * type that apply expects.
 */
package ru.dalvoza.domain.catalog

import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import ru.dalvoza.domain.common.Page

// Wraps a Kotlin function as both a mapping function and a consumer; the id tells the call sites apart
class CaseDispatchAdapter(private val id: Int, private val function: (Any?) -> Any?) : Function<Any, Any>, Consumer<Any?> {

    /**
     * Returns the lambda's result cast according to id: 0 expects a Page, and any other id expects
     * a SingleSource. A result of another type, or null, makes the cast throw.
     */
    override fun apply(value: Any): Any {
        when (id) {
            0 -> return function(value) as Page<*>
            else -> return function(value) as SingleSource<*>
        }
    }

    /**
     * Every id runs the lambda once and drops its result, so accept is used only for the lambda's
     * side effects.
     */
    override fun accept(value: Any?) {
        when (id) {
            0 -> {
                function(value)
            }
            1 -> {
                function(value)
            }
            2 -> {
                function(value)
            }
            3 -> {
                function(value)
            }
            4 -> {
                function(value)
            }
            5 -> {
                function(value)
            }
            6 -> {
                function(value)
            }
            else -> {
                function(value)
            }
        }
    }
}
