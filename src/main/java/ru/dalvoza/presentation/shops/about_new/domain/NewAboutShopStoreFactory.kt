/*
 * Supplies the executor and reducer behind the shop details store. Loading is driven by the
 * current data state, not by the action's type. Any action that arrives while the data state is
 * Loading fetches that shop id and dispatches either Ready or an error, while Error and Ready do
 * nothing. A retry restores the state saved inside Error and then forwards an action, which
 * restarts the fetch. The reducer is the only place state changes: it either replaces the data
 * state or wraps it in Error.
 */
package ru.dalvoza.presentation.shops.about_new.domain

import com.arkivanov.mvikotlin.core.utils.ExperimentalMviKotlinApi
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.launch
import ru.dalvoza.domain.Result2 as DataResult
import ru.dalvoza.domain.shop.ShopsDataSource

class NewAboutShopStoreFactory(
    val storeFactory: StoreFactory,
    val shopsDataSource: ShopsDataSource,
) {
    sealed interface Action {
        object ClearErrorAction : Action
    }

    sealed interface Message {
        class StateMessage(val newState: AboutShopStore.DataState) : Message
        class ErrorMessage(val err: Throwable) : Message
        class NoOpMessage : Message
    }

    inner class ExecutorImpl : CoroutineExecutor<AboutShopStore.Intent, Action, AboutShopStore.State, Message, AboutShopStore.Label>() {
        /**
         * The current data state picks the work here. So ClearErrorAction reaches the fetch below
         * whether it comes from the bootstrapper or from a retry.
         */
        override fun executeAction(action: Action) {
            val getState = ::state
            super.executeAction(action)
            val currentDataState = getState().dataState

            when (currentDataState) {
                is AboutShopStore.DataState.Loading -> {
                    scope.launch {
                        when (val result = shopsDataSource.getShopDetails(currentDataState.shopId)) {
                            is DataResult.Success -> {
                                dispatch(
                                    Message.StateMessage(AboutShopStore.DataState.Ready(result.data!!))
                                )
                            }

                            is DataResult.Error -> {
                                // A failure becomes ErrorMessage, and the reducer wraps the
                                // current state, e.g. Loading("42") becomes Error(Loading("42"),
                                // throwable).
                                dispatch(Message.ErrorMessage(result.throwable))
                            }
                        }
                    }
                }

                is AboutShopStore.DataState.Error -> {
                }

                is AboutShopStore.DataState.Ready -> {
                }
            }
        }

        @OptIn(ExperimentalMviKotlinApi::class)
        override fun executeIntent(intent: AboutShopStore.Intent) {
            val getState = ::state
            super.executeIntent(intent)

            val currentState = getState()

            when (intent) {
                AboutShopStore.Intent.RetryIntent -> {
                    // Retry acts only in Error; while Loading or Ready it is ignored.
                    when (val ds = currentState.dataState) {
                        is AboutShopStore.DataState.Error -> {
                            // Go back to the state before the failure so the action loads again
                            dispatch(Message.StateMessage(ds.previousState))

                            // The restore is dispatched first, so executeAction now reads Loading
                            // and fetches again. Forwarding before it would read Error and do
                            // nothing.
                            forward(Action.ClearErrorAction)
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

    object ShopReducer : Reducer<AboutShopStore.State, Message> {
        override fun AboutShopStore.State.reduce(msg: Message): AboutShopStore.State {
            return when (msg) {
                is Message.NoOpMessage -> this
                is Message.ErrorMessage -> {
                    // The current data state, normally Loading, is kept as previousState so
                    // RetryIntent can return to it.
                    withDataState(AboutShopStore.DataState.Error(dataState, msg.err))
                }

                is Message.StateMessage -> {
                    withDataState(msg.newState)
                }
            }
        }
    }
}
