/*
 * Same pattern as IndexedMapAdapter with map-screen result types: one lambda serves as Function or
 * Consumer, and kind picks the cast in apply.
 */
package ru.dalvoza.order.payment.new_screen.domain

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import ru.dalvoza.presentation.choose.map.data.MapOptions
import ru.dalvoza.presentation.choose.map.data.MapScreenState
import io.reactivex.Single

/**
 * Индексный класс-адаптер функции для Consumer и Function, тип результата задаётся индексом.
 */

class IndexedRxAdapter(private val kind: Int, private val mapper: (Any?) -> Any?) : Consumer<Any?>, Function<Any, Any> {

    override fun apply(value: Any): Any {
        // Kind 0 casts to MapScreenState and kind 1 to Single; a mismatched or null result throws.
        when (kind) {
            0 -> return mapper(value) as MapScreenState
            1 -> return mapper(value) as Single<Any>
        }
        // Any other kind, such as 2 or -1, expects MapOptions.
        return mapper(value) as MapOptions
    }

    /**
     * No cast; kind is ignored.
     */
    override fun accept(value: Any?) {
        mapper(value)
    }
}
