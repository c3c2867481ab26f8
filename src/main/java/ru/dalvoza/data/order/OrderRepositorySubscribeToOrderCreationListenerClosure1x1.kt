/*
 * Callback that forwards each order it receives to the captured RxJava emitter as an onNext event.
 */
package ru.dalvoza.data.order

import ru.dalvoza.domain.order.Order
import io.reactivex.ObservableEmitter as q_2

internal class OrderRepositorySubscribeToOrderCreationListenerClosure1x1(private val emitter: q_2<Order>) : (Order) -> Unit {

    override fun invoke(order: Order) {
        emitter.onNext(order)
    }
}
