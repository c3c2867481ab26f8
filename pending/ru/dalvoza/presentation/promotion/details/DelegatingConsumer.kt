package ru.dalvoza.presentation.promotion.details

import ci.e_2

/**
 * Every branch calls action with the value unchanged, so num never changes the outcome.
 */
class DelegatingConsumer(
    private val num: Int,
    private val action: (Any?) -> Unit,
) : e_2<Any?> {
    override fun b(value: Any?) {
        when (num) {
            0 -> action(value)
            1 -> action(value)
            else -> action(value)
        }
    }
}
