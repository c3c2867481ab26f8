package ru.dalvoza.domain.cart

import ru.dalvoza.domain.SuspendableSingleUseCase

/**
 * Wraps the cart service in the suspendable single use-case base.
 */
class CartDataSourceUseCase(private val cartDataSource: CartService) : SuspendableSingleUseCase()
