/*
 * Adapts one Kotlin function to two RxJava roles. As a mapper its result is cast to a single
 * source, and a result of another type throws; as a consumer the result is discarded.
 */
package ru.dalvoza.presentation.choose.search

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.SingleSource as z_2

class FunctionAdapter(
    private val function: Function1<Any, Any>
) : Consumer<Any>, Function<Any, Any> {

    override fun apply(t: Any) = function(t) as z_2<*>

    override fun accept(t: Any) {
        function(t)
    }
}
