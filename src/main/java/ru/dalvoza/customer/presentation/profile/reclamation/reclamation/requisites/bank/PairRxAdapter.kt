/*
 * Wraps one Kotlin function for RxJava as a Function, whose result is cast to Pair and throws
 * ClassCastException otherwise, and as a Consumer that discards the result.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.bank

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class PairRxAdapter(
    private val function: (Any?) -> Any?,
) : Function<Any, Any>, Consumer<Any?> {
    override fun apply(t: Any): Pair<*, *> {
        return function.invoke(t) as Pair<*, *>
    }

    override fun accept(t: Any?) {
        function.invoke(t)
    }

}
