package ru.dalvoza.domain.order

import functions.Function
import lambdas.Function1

/**
 * Adapts a Function1 lambda to the Function interface by delegating apply to invoke.
 */
class FunctionMapper<T, R>(
    private val function: Function1<T, R>
) : Function<T, R> {

    override fun apply(param1: T): R {
        return function.invoke(param1)
    }
}
