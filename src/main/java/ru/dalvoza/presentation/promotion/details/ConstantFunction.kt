/*
 * Adapts one fixed value into an RxJava Function that ignores its input.
 */
package ru.dalvoza.presentation.promotion.details

import io.reactivex.functions.Function as f_2

class ConstantFunction<T, R>(
    private val value: T,
) : f_2<Any, T> {
    override fun apply(input: Any) = value
}
