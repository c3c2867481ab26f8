/*
 * Wraps a Kotlin callback as an RxJava Consumer, so a lambda can go wherever RxJava expects a
 * consumer of any values.
 */
package ru.dalvoza.presentation.promotion.details

import io.reactivex.functions.Consumer as e_2

class DelegatingConsumerC(
    private val num: Int,
    private val action: (Any?) -> Unit,
) : e_2<Any?> {
    override fun accept(value: Any?) {
        // Each branch, including else, calls action with the same value.
        when (num) {
            0 -> action(value)
            1 -> action(value)
            2 -> action(value)
            3 -> action(value)
            else -> action(value)
        }
    }
}
