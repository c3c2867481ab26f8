/*
 * Adapts one untyped lambda to the RxJava Predicate, Function and Consumer interfaces.
 */
package ru.dalvoza.analytics

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import ru.dalvoza.analytics.domain.AnalyticsConfiguration

public class EventFilter(public val function: (t1: Any) -> Any) : Predicate<Any>, Function<Any, Any>, Consumer<Any> {
    /**
     * The result is cast to AnalyticsConfiguration, so any other result type throws
     * ClassCastException.
     */
    override fun apply(t1: Any): Any = function(t1) as AnalyticsConfiguration

    override fun accept(t1: Any): Unit {
        function(t1)
    }

    override fun test(t1: Any): Boolean = function(t1) as Boolean
}
