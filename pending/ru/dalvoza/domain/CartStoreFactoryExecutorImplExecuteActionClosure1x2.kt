package ru.dalvoza.domain

import kotlinx.coroutines.CoroutineScope

/**
 * Публикует состояние загрузки (флаг `true`), сохраняя текущее готовое состояние, и запускает следующее действие.
 */
class CartStoreFactoryExecutorImplExecuteActionClosure1x2(
    private val getState: () -> CartStore.CartState,
    private val executor: CartDependencies.CartExecutor
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = getState()
        // The previous state is read before publishing, so Loading carries the last Ready data.
        // Publishing before postAction means observers see loading before LoadCart runs. A
        // non-Ready state yields null.
        executor.publish(CartDependencies.CartMessage.StateMessage(CartStore.CartState.Loading(state as? CartStore.CartState.Ready, true)))
        executor.postAction(CartDependencies.CartAction.LoadCart)
    }
}
