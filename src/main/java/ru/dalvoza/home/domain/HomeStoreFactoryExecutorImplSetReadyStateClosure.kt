/*
 * Republishes the current Ready state with only its favorite ids replaced, leaving every other
 * field as it was.
 */
package ru.dalvoza.home.domain

import kotlinx.collections.immutable.ImmutableList as e_2

internal class HomeStoreFactoryExecutorImplSetReadyStateClosure(
    private val impl: HomeStoreFactory.ExecutorImpl,
    private val state: HomeStore.State
) : (e_2<String>) -> Unit {

    override fun invoke(favoriteProducts: e_2<String>) {
        // The cast fails unless the captured state is Ready.
        val message = HomeStoreFactory.Message.StateUpdate(
            (state as HomeStore.State.Ready).copy(favoriteProducts = favoriteProducts)
        )
        impl.dispatchMessage(message)
    }
}
