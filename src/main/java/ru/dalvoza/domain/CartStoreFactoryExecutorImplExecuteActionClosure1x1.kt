/*
 * When run, reads the current cart state, publishes a Loading state that keeps the previous Ready
 * state, and then dispatches Refresh.
 */
package ru.dalvoza.domain

import kotlinx.coroutines.CoroutineScope
import ru.dalvoza.domain.CartStoreFactory as CartDependencies

/**
 * Публикует состояние загрузки (флаг `false`), сохраняя текущее готовое состояние, и запускает следующее действие.
 */
class CartStoreFactoryExecutorImplExecuteActionClosure1x1(
    private val getState: () -> CartStore.CartState,
    private val executor: CartDependencies.ExecutorImpl
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = getState()
        // If the current state is not Ready, such as an earlier Loading, the safe cast passes
        // null; this variant always passes the flag false.
        executor.dispatchMessage(CartDependencies.CartMessage.StateMessage(CartStore.CartState.Loading(state as? CartStore.CartState.Ready, false)))
        executor.dispatchAction(CartDependencies.CartAction.Refresh)
    }
}
