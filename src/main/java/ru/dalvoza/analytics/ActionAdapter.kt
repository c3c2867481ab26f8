/*
 * Wraps one untyped lambda so RxJava can take it as either a Consumer or a Function.
 */
package ru.dalvoza.analytics

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

public class ActionAdapter(public val action: (t1: Any) -> Any) : Consumer<Any>, Function<Any, Any> {
    override fun accept(t1: Any): Unit {
        action(t1)
    }

    override fun apply(t1: Any): Any = action(t1)
}
