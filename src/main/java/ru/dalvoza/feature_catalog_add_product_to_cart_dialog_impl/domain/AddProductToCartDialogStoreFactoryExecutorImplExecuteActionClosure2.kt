/*
 * Adapts the executor's price-reload step to a suspend function of CoroutineScope; invoking it
 * throws ClassCastException unless the stored state is ShouldReloadPrices.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain

import kotlinx.coroutines.CoroutineScope

internal class AddProductToCartDialogStoreFactoryExecutorImplExecuteActionClosure2(
    private val executor: AddProductToCartDialogStoreFactory.ExecutorImpl,
    private val state: AddToCartDialogFeature.State,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        executor.executeReloadPrices(state as AddToCartDialogFeature.State.ShouldReloadPrices)
    }
}
