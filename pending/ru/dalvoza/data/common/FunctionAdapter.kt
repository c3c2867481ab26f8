package ru.dalvoza.data.common

/**
 * Passes the value through to the wrapped function unchanged, nulls included.
 */
class FunctionAdapter(@JvmField val function: (Any?) -> Any?) : ci.f_2<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return function(t)
    }
}
