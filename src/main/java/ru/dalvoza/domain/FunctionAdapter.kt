/*
 * Wraps a Kotlin function as both an RxJava Function, which returns its result, and a Consumer,
 * which discards it.
 */
package ru.dalvoza.domain

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

internal class FunctionAdapter<Input : Any, Output>(
    private val function: Function1<Input, Output>
) : Function<Input, Output>, Consumer<Input> {

    override fun apply(t: Input): Output = function(t)
    override fun accept(t: Input) {
        function(t)
    }
}
