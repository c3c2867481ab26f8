/*
 * Does the same as the false-flag variant, but the Loading state it publishes carries true, with
 * any Ready state kept as before.
 */
package ru.dalvoza.domain

import kotlinx.coroutines.CoroutineScope
import ru.dalvoza.domain.CartStoreFactory as CartDependencies

/**
 * Публикует состояние загрузки (флаг `true`), сохраняя текущее готовое состояние, и запускает следующее действие.
 */
class CartStoreFactoryExecutorImplExecuteActionClosure1x2(
    private val getState: () -> CartStore.CartState,
    private val executor: CartDependencies.ExecutorImpl
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = getState()
        executor.dispatchMessage(CartDependencies.CartMessage.StateMessage(CartStore.CartState.Loading(state as? CartStore.CartState.Ready, true)))
        // Refresh is dispatched only after the Loading message, so that state is published before
        // the refresh action runs.
        executor.dispatchAction(CartDependencies.CartAction.Refresh)
    }
}
