package ru.dalvoza.data.common

/**
 * Passes the value through to the wrapped function unchanged.
 */
class FunctionAdapter(@JvmField val function: (Any?) -> Any?) : io.reactivex.functions.Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        return function(t)
    }
}
