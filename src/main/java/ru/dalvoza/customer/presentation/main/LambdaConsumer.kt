/*
 * Wraps one lambda as an RxJava Function and Consumer; apply casts the result to Maybe, and any
 * other result throws ClassCastException.
 */
package ru.dalvoza.customer.presentation.main

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.Maybe

internal class LambdaConsumer(
    private val function: (Any?) -> Any?,
) : Function<Any, Any>, Consumer<Any?> {
    override fun apply(p0: Any): Maybe<*> = function.invoke(p0) as Maybe<*>

    override fun accept(p0: Any?) {
        function.invoke(p0)
    }
}
