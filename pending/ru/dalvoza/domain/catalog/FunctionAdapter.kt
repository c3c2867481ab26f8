package ru.dalvoza.domain.catalog

import ci.e_2
import ci.f_2

// Wraps a Kotlin function as both a mapping function and a consumer; the id tells the call sites apart
class FunctionAdapter(private val id: Int, private val function: (Any?) -> Any?) : f_2<Any?, Any?>, e_2<Any?> {

    /**
     * Both branches cast the result the same way; a result of another type throws
     * ClassCastException.
     */
    override fun apply(value: Any?): Any? {
        when (id) {
            0 -> return function(value) as yh.e_2<*>
            else -> return function(value) as yh.e_2<*>
        }
    }

    /**
     * Every id runs the function and drops its result.
     */
    override fun b(value: Any?) {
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
