/*
 * Lets one object act as an Rx Function or Consumer over untyped values: apply runs the wrapped
 * function and checks its result against a type chosen by id, and accept runs it and discards the
 * result.
 */
package ru.dalvoza.presentation.choose.map

import com.yandex.mapkit.map.Map
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import ru.dalvoza.presentation.choose.map.data.MapEvent
import ru.dalvoza.presentation.choose.map.data.MapScreenState

/**
 * Adapts a Kotlin function to the Rx [Function] and [Consumer] interfaces;
 * [id] selects the result type expected from [apply].
 */
class FunctionAdapter
constructor(
    val id: Int,
    function: Function1<*, Any?>,
) : Function<Any, Any?>, Consumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    val function = function as (Any?) -> Any?

    override fun apply(input: Any): Any? {
        // For example, id 0 expects MapEvent.AddressFromSearch and id 1 expects a Map. A null
        // result passes each cast, while a result of another type throws ClassCastException.
        return when (id) {
            0 -> {
                val result = function.invoke(input)
                result as MapEvent.AddressFromSearch?
            }
            1 -> {
                (function.invoke(input) as Map?)
            }
            else -> {
                (function.invoke(input) as MapScreenState?)
            }
        }
    }

    override fun accept(input: Any?) {
        function.invoke(input)
    }
}
