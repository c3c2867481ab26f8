package ru.dalvoza.domain.auth

import ci.e_2
import ci.f_2
import wi.l_2
import yh.z_2

/**
 * Кросс-мост для работы Java и Kotlin.
 * kind выбирает, к какому типу приводится результат apply.
 */
class FunctionConsumerAdapter<T, R>(
    val kind: Int,
    val function: l_2<T, R>
) : f_2<T, R>, e_2<T> {

    override fun apply(o: T): R {
        @Suppress("UNCHECKED_CAST")
        return when (kind) {
            // When kind is 0 the result is cast to z_2, any other kind to List, so a wrong kind
            // fails with ClassCastException.
            0 -> function(o) as z_2<*> as R
            else -> function(o) as List<*> as R
        }
    }

    override fun b(o: T) {
        // Every branch makes the same call and drops the result.
        when (kind) {
            0 -> function(o)
            1 -> function(o)
            else -> function(o)
        }
    }
}
