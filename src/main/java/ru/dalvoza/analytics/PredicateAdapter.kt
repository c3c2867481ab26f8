/*
 * Exposes one untyped lambda as an RxJava Function, Predicate or Consumer. Only test casts the
 * result, to Boolean, so any other type throws ClassCastException there.
 */
package ru.dalvoza.analytics

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

public class PredicateAdapter(public val predicate: (t1: Any) -> Any) : Function<Any, Any>, Predicate<Any>, Consumer<Any> {
    override fun apply(t1: Any): Any = predicate(t1)

    override fun test(t1: Any): Boolean = predicate(t1) as Boolean

    override fun accept(t1: Any): Unit {
        predicate(t1)
    }
}
