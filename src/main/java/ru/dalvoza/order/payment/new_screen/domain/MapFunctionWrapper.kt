package ru.dalvoza.order.payment.new_screen.domain

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.option.Option

/**
 * Адаптер функции для Consumer и Function с результатом Option.
 */

class MapFunctionWrapper(private val mapper: (Any?) -> Any?) : Function<Any, Any>, Consumer<Any?> {

    /**
     * A mapper that returns anything but Option fails here with ClassCastException.
     */
    override fun apply(t: Any): Any {
        return mapper.invoke(t) as Option<Any>
    }

    override fun accept(t: Any?) {
        mapper.invoke(t)
    }
}
