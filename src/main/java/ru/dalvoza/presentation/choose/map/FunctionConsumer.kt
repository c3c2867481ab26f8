/*
 * Adapts a Kotlin function to an RxJava Consumer and discards the function's result.
 */
package ru.dalvoza.presentation.choose.map

import io.reactivex.functions.Consumer

class FunctionConsumer<T, R>(private val function: (T) -> R)

    : Consumer<T> {

    override fun accept(value: T) {

        function(value)
    }
}
