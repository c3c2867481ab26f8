/*
 * Supplies the executor, reducer, message and action types for a shop store built from a
 * StoreFactory, a ShopsDataSource and a starting Shop. When an action arrives while state is
 * Preloaded, the executor fetches the shop's details in a coroutine. It then dispatches SetState
 * with a Ready state, which the reducer swaps in wholesale. Executor2 is an inner class, so it
 * reads shopsDataSource and shop from its enclosing instance.
 */
package ru.dalvoza.shops.dialogs.info.domain

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.arkivanov.mvikotlin.core.store.StoreFactory
import kotlinx.coroutines.launch
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.shop.ShopsDataSource
import ru.dalvoza.shops.dialogs.info.domain.ShopInfoStore.Intent2
import ru.dalvoza.shops.dialogs.info.domain.ShopInfoStore.Label
import ru.dalvoza.shops.dialogs.info.domain.ShopInfoStore.State

class ShopInfoStoreFactory(
    val storeFactory: StoreFactory,
    private val shopsDataSource: ShopsDataSource,
    val shop: Shop,
) {
    inner class Executor2 : CoroutineExecutor<Intent2, Action, State, Msg, Label>() {

        /**
         * The action's type is not inspected, so any action in Preloaded triggers a fetch. Once
         * state is Ready, further actions do nothing.
         */
        override fun executeAction(action: Action) {
            super.executeAction(action)
            val state = state()
            when {
                state is State.Preloaded -> {
                    // Reload the shop; on error keep the preloaded one.
                    scope.launch {
                        // Both an error and a successful result with null data fall back to the
                        // original shop. This means the store still reaches Ready.
                        val newShop = when (val it = shopsDataSource.getShopDetails(shop.id)) {
                            is Result2.Error -> shop
                            is Result2.Success -> it.data ?: shop
                        }

                        dispatch(Msg.SetState(State.Ready(newShop)))
                    }
                }

                state is State.Ready -> {

                }
            }
        }
    }

    object Reducer : com.arkivanov.mvikotlin.core.store.Reducer<State, Msg> {
        override fun State.reduce(msg: Msg): State {
            return when (msg) {
                is Msg.SetState -> msg.state
            }
        }
    }

    sealed interface Msg {
        /**
         * The constructor accepts only Ready, so the reducer can never move the store back to
         * Preloaded.
         */
        class SetState(newState: State.Ready) : Msg {
            val state: State = newState
        }
    }

    sealed interface Action {
        data object NextStep : Action
    }

    fun interface Factory {
        fun create(shop: Shop): ShopInfoStoreFactory
    }
}
