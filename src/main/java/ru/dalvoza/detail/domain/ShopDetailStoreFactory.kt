/*
 * Builds the parts of an MVIKotlin store for one shop's detail screen: a reducer that turns
 * messages into states, and a coroutine executor that reacts to actions and intents. State changes
 * only through dispatched messages. An error wraps the state it replaced, so a retry can return to
 * that state. Work starts only from the Loading state, by launching a closure in the executor's
 * scope.
 */
package ru.dalvoza.detail.domain

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.ErrorReporter
import ru.dalvoza.detail.domain.ShopDetailStore.Intent
import ru.dalvoza.detail.domain.ShopDetailStore.Label
import ru.dalvoza.detail.domain.ShopDetailStore.State
import ru.dalvoza.domain.GetLocationImpl
import ru.dalvoza.domain.auth.AuthObservableUseCase
import geo.GeoPoint
import ru.dalvoza.domain.shop.GetShopById

/**
 * Holds the dependencies and shopId for the store; the inner executor reaches them through
 * this@ShopDetailStoreFactory.
 */
class ShopDetailStoreFactory(
    internal val storeFactory: StoreFactory,
    internal val getShop: GetShopById,
    internal val getLocation: GetLocationImpl,
    internal val getRegion: AuthObservableUseCase,
    internal val shopId: String
) {

    interface Factory {
        fun create(shopId: String): ShopDetailStoreFactory
    }

    sealed interface Action {
        data object NextStep : Action
    }

    object StateReducer : Reducer<State, Msg> {
        /**
         * StateChanged replaces the whole state, while ErrorMsg keeps the current state inside
         * Error. For example, Loading plus ErrorMsg(e) gives Error(Loading, e), and a later Retry
         * restores Loading from it.
         */
        override fun State.reduce(msg: Msg): State = when (msg) {
            is Msg.StateChanged -> msg.newState
            is Msg.ErrorMsg -> State.Error(this, msg.err)
        }
    }

    sealed interface Msg {
        class ErrorMsg(val err: Throwable) : Msg
        class StateChanged(val newState: State) : Msg
    }

    inner class ExecutorImpl : CoroutineExecutor<Intent, Action, State, Msg, Label>() {

        override fun executeAction(
            action: Action
        ) {
            super.executeAction(action)

            // Only Loading starts work; an action that arrives in Error or Ready does nothing, so
            // a repeated NextStep does not launch a second time.
            when (state()) {
                State.Loading -> scope.launch(
                    block = ShopDetailStoreFactoryExecutorImplGetShopClosure(this@ShopDetailStoreFactory, this)
                )
                is State.Error,
                is State.Ready -> {
                }
            }
        }

        override fun executeIntent(
            intent: Intent
        ) {
            super.executeIntent(intent)
            val state = state()
            when {
                // Retry outside Error is ignored. Dispatch runs before forward so that
                // executeAction reads the restored state: Error(Loading, e) becomes Loading, and
                // then NextStep launches the closure again.
                intent == Intent.Retry && state is State.Error -> {
                    dispatch(Msg.StateChanged(state.previousState))
                    forward(Action.NextStep)
                }
            }
        }

        /**
         * Exposes dispatch, which is protected in the executor, to code outside this class.
         */
        internal fun dispatchMessage(message: Msg) = dispatch(message)

        // The location is optional: a failure is reported and yields null.
        internal suspend fun getLocation(): GeoPoint? {
            return try {
                // This method and the constructor property share the name getLocation; the
                // receiver here is the property, and await suspends until the Rx source yields a
                // value or fails.
                getLocation.getLocation().await()
            } catch (e: Throwable) {
                ErrorReporter.d(e)
                null
            }
        }
    }
}
