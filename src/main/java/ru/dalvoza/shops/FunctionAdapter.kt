/*
 * Wraps a Kotlin function as an RxJava Function, and apply returns that function's result.
 */
package ru.dalvoza.shops

import io.reactivex.functions.Function as f_2

class FunctionAdapter<T : Any, R : Any>(private val function: (T) -> R) : f_2<T, R> {
    override fun apply(o: T) = function(o)
}
