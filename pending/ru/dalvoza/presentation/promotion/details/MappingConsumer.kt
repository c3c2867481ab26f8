package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.presentation.model.PromoCodeView

class MappingConsumer<T>(
    private val kind: Int,
    private val function: (T) -> Any
) : ci.f_2<T, Any>, ci.e_2<T> {
    /**
     * Kind 0 casts the result to yh.z_2, any other kind to PromoCodeView; a mismatch throws
     * ClassCastException.
     */
    override fun apply(t: T): Any {
        return when (kind) {
            0 -> function(t) as yh.z_2<*>
            else -> function(t) as PromoCodeView
        }
    }

    override fun b(t: T) {
        when (kind) {
            0 -> function(t)
            else -> function(t)
        }
    }
}
