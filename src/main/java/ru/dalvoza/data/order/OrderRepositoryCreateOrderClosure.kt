/*
 * Once an order is created, clears the cart through the repository's cart data source; the order
 * value is not read.
 */
package ru.dalvoza.data.order

import ru.dalvoza.domain.order.Order

internal class OrderRepositoryCreateOrderClosure(private val repository: OrderRepository) : (Order) -> Unit {

    override fun invoke(order: Order) {
        repository.cartDataSource.clearCart()
    }
}
