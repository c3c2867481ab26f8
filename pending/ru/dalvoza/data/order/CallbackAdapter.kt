package ru.dalvoza.data.order

import functions.Consumer
import functions.Function
import rx.SingleSource

/**
 * One function object serves as both Consumer and Function. accept discards the returned source,
 * so it is never subscribed there.
 */
private class CallbackAdapter<T, R>(

    private val function: (T) -> SingleSource<R>

) : Consumer<T>, Function<T, SingleSource<R>> {

    override fun accept(value: T) {
        function(value)
    }

    override fun apply(value: T): SingleSource<R> = function(value)

}
