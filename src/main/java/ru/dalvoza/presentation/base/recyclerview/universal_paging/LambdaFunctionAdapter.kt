/*
 * Wraps a lambda that returns MapScreenState so one object can serve as both an RxJava Function
 * and a Consumer; accept runs it and discards the result.
 */
package ru.dalvoza.presentation.base.recyclerview.universal_paging

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import ru.dalvoza.presentation.choose.map.data.MapScreenState

class LambdaFunctionAdapter<T : Any>(
    private val function: (T) -> MapScreenState
) : Function<T, MapScreenState>, Consumer<T> {

    override fun apply(t: T): MapScreenState = function(t)

    override fun accept(t: T) {
        function(t)
    }
}
