/*
 * Adapts one Kotlin function into both an RxJava Consumer and Function, so the same lambda can
 * serve as a subscriber callback or as a mapping step that yields a Page.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import io.reactivex.functions.Consumer as e_2
import io.reactivex.functions.Function as f_2
import ru.dalvoza.domain.common.Page

class ValueDispatcher(
    val mode: Int,
    val function: (Any) -> Page<*>
) : e_2<Any>, f_2<Any, Page<*>> {
    /**
     * Used as a consumer, the Page the function returns is discarded.
     */
    override fun accept(it: Any) {
        when (mode) {
            0 -> function(it)
            1 -> function(it)
            else -> function(it)
        }
    }

    override fun apply(it: Any): Page<*> {
        return when (mode) {
            0 -> function(it)
            else -> function(it)
        }
    }

}
