/*
 * Adapts one lambda to several callback interfaces, so the same fn can act as consumer, mapper,
 * predicate or Play services success listener. Only apply uses i, to pick the result type fn must
 * return.
 */
package ru.dalvoza.customer.presentation.main

import com.google.android.gms.tasks.OnSuccessListener
import functions.Consumer
import functions.Function
import functions.Predicate
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsPresenter
import ru.dalvoza.domain.order.Sales
import ru.dalvoza.presentation.base.AbsBaseFragment
import rx.SingleSource

class CallbackAdapter(private val i: Int, private val fn: (Any) -> Any) : Consumer<Any>, Function<Any, Any>,
    OnSuccessListener<Any>, Predicate<Any> {
    override fun accept(t: Any) {
        fn(t)
    }

    override fun apply(t: Any): Any {
        return when (i) {
            // With i = 0, fn must return Sales; every other i expects a SingleSource, and a wrong
            // type throws ClassCastException here.
            0 -> fn(t) as Sales
            else -> {
                OrderDetailsPresenter.completedStates
                fn(t) as SingleSource<*>
            }
        }
    }

    override fun onSuccess(t: Any) {
        fn(t)
    }

    override fun test(t: Any): Boolean {
        AbsBaseFragment.DEFAULT_REQUEST_CODE
        // fn must return a Boolean, or the cast throws ClassCastException.
        return fn(t) as Boolean
    }
}
