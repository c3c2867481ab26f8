package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.presentation.model.PromoCodeView

class MappingConsumer<T : Any>(
    private val kind: Int,
    private val function: (T) -> Any
) : io.reactivex.functions.Function<T, Any>, io.reactivex.functions.Consumer<T> {
    /**
     * Kind 0 casts the result to a SingleSource, any other kind to PromoCodeView; a mismatch throws
     * ClassCastException.
     */
    override fun apply(t: T): Any {
        return when (kind) {
            0 -> function(t) as io.reactivex.SingleSource<*>
            else -> function(t) as PromoCodeView
        }
    }

    override fun accept(t: T) {
        when (kind) {
            0 -> function(t)
            else -> function(t)
        }
    }
}
