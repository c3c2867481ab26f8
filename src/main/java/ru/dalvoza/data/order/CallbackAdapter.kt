/*
 * Adapts one Kotlin function so it can serve as both an RxJava Consumer and a Function.
 */
package ru.dalvoza.data.order

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.SingleSource

private class CallbackAdapter<T : Any, R : Any>(

    private val function: (T) -> SingleSource<R>

) : Consumer<T>, Function<T, SingleSource<R>> {

    /**
     * The SingleSource that function returns is discarded here and is never subscribed.
     */
    override fun accept(value: T) {
        function(value)
    }

    override fun apply(value: T): SingleSource<R> = function(value)

}
