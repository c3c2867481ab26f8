/*
 * Wraps a Kotlin function as an RxJava Function; apply just invokes it.
 */
package ru.dalvoza.domain.order

import io.reactivex.functions.Function

class FunctionMapper<T : Any, R : Any>(
    private val function: Function1<T, R>
) : Function<T, R> {

    override fun apply(param1: T): R {
        return function.invoke(param1)
    }
}
