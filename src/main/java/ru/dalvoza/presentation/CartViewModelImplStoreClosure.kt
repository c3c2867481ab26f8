/*
 * Supplies the cart store as a no-argument function object: each invoke builds a new store through
 * CartStoreFactoryCreateClosure from the view model's factory dependencies.
 */
package ru.dalvoza.presentation

import ru.dalvoza.domain.CartStore
import ru.dalvoza.domain.CartStoreFactoryCreateClosure

/**
 * Builds the cart store from the store factory's dependencies; getStore calls it only when the
 * instance keeper holds no store yet.
 */
internal class CartViewModelImplStoreClosure(
    private val viewModel: CartViewModelImpl,
) : () -> CartStore {

    override fun invoke(): CartStore = CartStoreFactoryCreateClosure(viewModel.storeFactory.dependencies)
}
