package ru.dalvoza.detail.domain

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import d7.c_2
import d7.f_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import ru.dalvoza.detail.domain.ShopDetailStore.Intent
import ru.dalvoza.detail.domain.ShopDetailStore.Label
import ru.dalvoza.detail.domain.ShopDetailStore.State
import ru.dalvoza.domain.GetLocationImpl
import ru.dalvoza.domain.auth.AuthObservableUseCase
import ru.dalvoza.domain.shop.GetShopById

/**
 * Builds the detail store for one shop; the constructor dependencies are captured by the executor
 * and the loading closure.
 */
class ShopDetailStoreFactory(
    internal val storeFactory: f_2,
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

    object StateReducer : c_2<State, Msg> {
        /**
         * An error keeps the state it replaced, which is what Retry rolls back to.
         */
        override fun State.a(msg: Msg): State = when (msg) {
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
            action: Action,
            getState: () -> State
        ) {
            super.executeAction(action, getState)

            // Loading is the only state that starts a fetch, so an action arriving in Error or
            // Ready does nothing.
            when (getState()) {
                State.Loading -> scope.launch(
                    block = ShopDetailStoreFactoryExecutorImplGetShopClosure(this@ShopDetailStoreFactory, this)
                )
                is State.Error,
                is State.Ready -> {
                }
            }
        }

        override fun executeIntent(
            intent: Intent,
            getState: () -> State
        ) {
            super.executeIntent(intent, getState)
            val state = getState()
            when {
                // Retry is ignored unless the store is in Error: the state before the failure is
                // restored first, so NextStep sees Loading again and refetches.
                intent == Intent.Retry && state is State.Error -> {
                    dispatch(Msg.StateChanged(state.previousState))
                    forward(Action.NextStep)
                }
            }
        }

        // The location is optional: a failure is reported and yields null.
        internal suspend fun getLocation(): lo.a_2? {
            // Any exception, cancellation included, is caught here rather than failing the whole
            // load.
            return try {
                getLocation.getLocation().await()
            } catch (e: Throwable) {
                ju.a_2.a.d(e)
                null
            }
        }
    }
}
