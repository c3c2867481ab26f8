/*
 * Wraps one lambda as an RxJava Function, Consumer and Predicate. apply must yield a CustomerTab
 * and test must yield a Boolean, or the cast throws.
 */
package ru.dalvoza.customer.presentation.main

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

internal class RxLambdaAdapter(
    private val function: (Any?) -> Any?
) : Function<Any, Any>, Consumer<Any?>, Predicate<Any> {
    override fun apply(p0: Any): CustomerTab = function.invoke(p0) as CustomerTab

    override fun accept(p0: Any?) {
        function.invoke(p0)
    }

    override fun test(p0: Any): Boolean  = function.invoke(p0) as Boolean
}
