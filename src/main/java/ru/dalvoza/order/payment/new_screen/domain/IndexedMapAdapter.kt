/*
 * Wraps one untyped lambda so a single object can be passed to RxJava as either a Function or a
 * Consumer; the integer kind fixed at construction decides which runtime cast apply puts on the
 * lambda's result.
 */
package ru.dalvoza.order.payment.new_screen.domain

import android.content.Intent
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import ru.dalvoza.domain.permissions.PermissionResult
import ru.dalvoza.presentation.model.MapArea
import ru.dalvoza.presentation.problem.ViewState
import io.reactivex.Maybe
import io.reactivex.ObservableSource
import io.reactivex.SingleSource

/**
 * Индексный класс-адаптер функции для Consumer и Function,
 *  тип результата задаётся индексом.
 */

class IndexedMapAdapter(private val kind: Int, private val mapper: (Any?) -> Any?) : Consumer<Any?>, Function<Any, Any> {

    override fun apply(value: Any): Any {
        // A result that does not match the chosen type, or a null result, throws at this cast;
        // generic arguments are erased, so only the outer type is checked.
        when (kind) {
            0 -> return mapper(value) as Boolean
            1 -> return mapper(value) as SingleSource<Any>
            2 -> return mapper(value) as ObservableSource<Any>
            3 -> return mapper(value) as SingleSource<Boolean?>
            4 -> return mapper(value) as Intent
            5 -> return mapper(value) as ObservableSource<Any?>
            6 -> return mapper(value) as ViewState.Editing
            7 -> return mapper(value) as ViewState
            8 -> return mapper(value) as ViewState.Loaded
            // Kinds 8, 9 and 10 all cast to ViewState.Loaded.
            9 -> return mapper(value) as ViewState.Loaded
            10 -> return mapper(value) as ViewState.Loaded
            11 -> return mapper(value) as List<*>
            12 -> return mapper(value) as Maybe<*>
            13 -> return mapper(value) as Iterable<*>
            14 -> return mapper(value) as MapArea
        }
        // Every kind outside 0 to 14, such as 15 or -1, falls through to this cast.
        return mapper(value) as PermissionResult
    }

    /**
     * The result is discarded uncast, so kind has no effect here.
     */
    override fun accept(value: Any?) {
        mapper(value)
    }
}
