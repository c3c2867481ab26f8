/*
 * Wraps a Kotlin callback as an RxJava Consumer; accept forwards each value, null included, to
 * action whichever branch num selects.
 */
package ru.dalvoza.presentation.promotion.details

import io.reactivex.functions.Consumer as e_2

class DelegatingConsumerB(
    private val num: Int,
    private val action: (Any?) -> Unit,
) : e_2<Any?> {
    override fun accept(value: Any?) {
        when (num) {
            0 -> action(value)
            1 -> action(value)
            2 -> action(value)
            else -> action(value)
        }
    }
}
