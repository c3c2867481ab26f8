package ru.dalvoza.analytics

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Wraps one untyped lambda so the same object can serve as an RxJava Function or Consumer.
 */
public class SwitchMapper(public val id: Int, public val function: (t1: Any) -> Any) : Function<Any, Any>, Consumer<Any> {
    // One adapter class serves several call sites told apart by id; each of them forwards to the wrapped function.
    override fun apply(t1: Any): Any = function(t1)

    /**
     * The lambda's return value is discarded when used as a Consumer.
     */
    override fun accept(t1: Any): Unit {
        function(t1)
    }
}
