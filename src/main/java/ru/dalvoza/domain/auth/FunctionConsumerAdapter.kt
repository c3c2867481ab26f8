package ru.dalvoza.domain.auth

import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Кросс-мост для работы Java и Kotlin.
 * kind выбирает, к какому типу приводится результат apply.
 */
class FunctionConsumerAdapter<T : Any, R>(
    val kind: Int,
    val function: (T) -> R
) : Function<T, R>, Consumer<T> {

    override fun apply(o: T): R {
        @Suppress("UNCHECKED_CAST")
        return when (kind) {
            // When kind is 0 the result is cast to SingleSource, any other kind to List, so a wrong kind
            // fails with ClassCastException.
            0 -> function(o) as SingleSource<*> as R
            else -> function(o) as List<*> as R
        }
    }

    override fun accept(o: T) {
        // Every branch makes the same call and drops the result.
        when (kind) {
            0 -> function(o)
            1 -> function(o)
            else -> function(o)
        }
    }
}
