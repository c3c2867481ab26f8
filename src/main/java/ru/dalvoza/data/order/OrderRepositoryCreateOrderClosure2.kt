/*
 * Passes a newly created order to each listener registered on the repository, in the listeners'
 * iteration order.
 */
package ru.dalvoza.data.order

import ru.dalvoza.domain.order.Order

internal class OrderRepositoryCreateOrderClosure2(private val repository: OrderRepository) :
    (Order) -> Unit {

    override fun invoke(order: Order) {
        repository.listeners.forEach { it.invoke(order) }
    }
}
