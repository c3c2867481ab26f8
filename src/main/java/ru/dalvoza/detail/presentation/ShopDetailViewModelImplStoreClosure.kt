/*
 * Creates the screen's store on demand from the view model's factory and its shopId.
 */
package ru.dalvoza.detail.presentation

import ru.dalvoza.detail.domain.ShopDetailStore
import ru.dalvoza.detail.domain.ShopDetailStoreFactoryCreateClosure

internal class ShopDetailViewModelImplStoreClosure(
    private val viewModel: ShopDetailComponentImpl,
) : () -> ShopDetailStore {

    override fun invoke(): ShopDetailStore = with(viewModel) {
        // Each call makes a new ShopDetailStoreFactory bound to the current shopId.
        val datasetStoreFactory = storeFactory.create(shopId)

        ShopDetailStoreFactoryCreateClosure(datasetStoreFactory)
    }
}
