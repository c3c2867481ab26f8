package ru.dalvoza.domain

import kotlinx.coroutines.CoroutineScope

/**
 * Публикует состояние загрузки (флаг `false`), сохраняя текущее готовое состояние, и запускает следующее действие.
 */
class CartStoreFactoryExecutorImplExecuteActionClosure1x1(
    private val getState: () -> CartStore.CartState,
    private val executor: CartDependencies.CartExecutor
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = getState()
        // A non-Ready state gives a null here, so the loading state keeps earlier cart data only
        // when it was Ready. The false flag is the only difference from the true-flag variant.
        executor.publish(CartDependencies.CartMessage.StateMessage(CartStore.CartState.Loading(state as? CartStore.CartState.Ready, false)))
        executor.postAction(CartDependencies.CartAction.LoadCart)
    }
}
