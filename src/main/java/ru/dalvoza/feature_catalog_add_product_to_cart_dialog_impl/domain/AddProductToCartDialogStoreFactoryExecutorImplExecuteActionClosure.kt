/*
 * Adapts the executor's initial-state step to a suspend function of CoroutineScope; invoking it
 * throws ClassCastException unless the stored state is Initial.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain

import kotlinx.coroutines.CoroutineScope

internal class AddProductToCartDialogStoreFactoryExecutorImplExecuteActionClosure(
    private val executor: AddProductToCartDialogStoreFactory.ExecutorImpl,
    private val state: AddToCartDialogFeature.State,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        executor.executeInitialStateStep(state as AddToCartDialogFeature.State.Initial)
    }
}
