/*
 * Supplies the pieces of a HowToGetStore: the executor, reducer and messages used by
 * HowToGetStoreFactoryCreateClosure, which create returns. On bootstrap the NextStep action
 * reaches ExecutorImpl. From Preloaded, the executor loads shop details in its scope and
 * dispatches a Ready state, which the reducer adopts whole.
 */
package ru.dalvoza.shops.dialogs.route.domain

import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.launch
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.shop.ShopsDataSource
import ru.dalvoza.shops.dialogs.route.domain.HowToGetStore.Intent
import ru.dalvoza.shops.dialogs.route.domain.HowToGetStore.Label
import ru.dalvoza.shops.dialogs.route.domain.HowToGetStore.State

class HowToGetStoreFactory(
	val storeFactory: StoreFactory,
	val shopsDataSource: ShopsDataSource,
	val shop: Shop
) {

	fun create(): HowToGetStore = HowToGetStoreFactoryCreateClosure(this)

	object Reducer : com.arkivanov.mvikotlin.core.store.Reducer<State, Msg> {
		override fun State.reduce(msg: Msg): State {
			return when (msg) {
				is Msg.StateChanged -> msg.state
			}
		}
	}

	sealed interface Msg {
		class StateChanged(
			newState: State.Ready
		) : Msg {
			val state: State = newState
		}
	}

	sealed interface Action {
		data object NextStep : Action
	}

	inner class ExecutorImpl : CoroutineExecutor<Intent, Action, State, Msg, Label>() {

		override fun executeAction(action: Action) {
			super.executeAction(action)
			// Any state other than Preloaded is ignored, so a NextStep that arrives after Ready
			// does nothing.
			when (state()) {
				is State.Preloaded -> {
					scope.launch {
						// On an error, or on a success with null data, this falls back to the shop
						// passed to the factory, so the store still reaches Ready.
						val shop = when (val result = shopsDataSource.getShopDetails(id = shop.id)) {
							is Result2.Success -> result.data ?: shop
							is Result2.Error -> shop
						}
						dispatch(
							Msg.StateChanged(
								State.Ready(
									shop = shop
								)
							)
						)
					}
				}

				else -> {
					//No operation
				}
			}
		}
	}

	fun interface StoreCreator {
		fun create(shop: Shop) : HowToGetStoreFactory
	}
}
