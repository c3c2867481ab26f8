/*
 * Handles a favorite click by gathering the product ids on the ready screen and asking which of
 * them are already favorites.
 */
package ru.dalvoza.home.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.collections.immutable.toImmutableList
import ru.dalvoza.domain.catalog.Product

internal class HomeStoreFactoryExecutorImplExecuteIntentClosure(
    private val impl: HomeStoreFactory.ExecutorImpl,
    private val state: HomeStore.State,
    private val intent: HomeStore.Intent
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Fails with ClassCastException unless the state is Ready, so it must only run from that
        // state. Ids from every group are flattened, so a product shown in two groups appears
        // twice.
        val productIds = (state as HomeStore.State.Ready).productsMap
            .values
            .flatten()
            .map(Product::id)

        // Also requires an OnFavoriteClick intent. The callback toggles the clicked id once the
        // favorite lookup answers.
        val onResult = UpdateFavoriteProducts((intent as HomeStore.Intent.OnFavoriteClick).id, impl.factory)
        impl.getFavoriteProducts(productIds.toImmutableList(), onResult)
    }
}
