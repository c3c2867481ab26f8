/*
 * Adapts one Kotlin function to RxJava's Function and Consumer: apply casts its result to
 * MapScreenState, and accept discards it.
 */
package ru.dalvoza.presentation.base.recyclerview.paging

import ru.dalvoza.presentation.choose.map.data.MapScreenState

class FunctionConsumer(private val function: (Any?) -> Any?) :
        io.reactivex.functions.Function<Any, MapScreenState>, io.reactivex.functions.Consumer<Any?> {

    override fun apply(p0: Any): MapScreenState {
        // A null or non-MapScreenState result throws at this cast.
        return function.invoke(p0) as MapScreenState
    }

    override fun accept(t: Any?) {
        function.invoke(t)
    }

}
