/*
 * Each call creates a new store from the view model's factory and wraps it in
 * ShopsStoreFactoryCreateClosure, which is returned as the contract.
 */
package ru.dalvoza.shops.presentation

import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.shops.domain.ShopsContract
import ru.dalvoza.shops.domain.ShopsStoreFactoryCreateClosure

internal class ShopsViewModelImplStoreClosure(
    private val viewModel: ShopsViewModelImpl,
) : () -> ShopsContract {
    override fun invoke(): ShopsContract {
        val factory = viewModel.storeFactory.create()
        return ShopsStoreFactoryCreateClosure(factory)
    }
}
