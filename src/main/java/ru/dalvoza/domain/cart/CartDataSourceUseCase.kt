package ru.dalvoza.domain.cart

import io.reactivex.Observable
import io.reactivex.Single
import ru.dalvoza.domain.SuspendableSingleUseCase

/**
 * Wraps the cart service in the suspendable single use-case base.
 */
class CartDataSourceUseCase(private val cartDataSource: CartService) : SuspendableSingleUseCase<Int>() {

    /**
     * The number of items in the device cart (each size counted with its quantity).
     */
    override fun createSingle(): Single<Int> =
        cartDataSource.loadCart().map { products -> products.sumOf { it.sizeQuantity.quantity } }

    /**
     * The cart quantity now, then again on every cart change.
     */
    fun observeQuantity(): Observable<Int> = createSingle().toObservable()
        .concatWith(cartDataSource.getCartChanges().map { cart -> cart.products.sumOf { it.sizeQuantity.quantity } })
}
