/*
 * Builds the promo code info store. At startup the bootstrapper sends Load once. The executor
 * turns the Initial state into Ready using the injected promotion's name and description. The
 * reducer applies each message to the state. Retry from an Error state first restores the state
 * saved inside the error and then reruns Load, so loading repeats only when that saved state was
 * Initial.
 */
package ru.dalvoza.presentation.promotion.promocode.info.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import ru.dalvoza.domain.promotion.PersonalPromotion

internal class PromocodeInfoStoreFactory(
    private val storeFactory: StoreFactory,
    private val personalPromotion: PersonalPromotion
) {

    /**
     * Each call makes a new store that delegates to storeFactory, and executorFactory builds a
     * fresh executor for that store.
     */
    fun create(): PromocodeInfoStore =
        object : PromocodeInfoStore,
            Store<PromocodeInfoStore.Intent2, PromocodeInfoStore.State, PromocodeInfoStore.Label> by storeFactory.create(
                name = "PromocodeInfoStore",
                initialState = PromocodeInfoStore.State.Initial,
                bootstrapper = SimpleBootstrapper(Action.Load),
                executorFactory = ::PromocodeInfoExecutor,
                reducer = Reducer
            ) {}

    private sealed interface Msg {
        class StateChanged(val newState: PromocodeInfoStore.State) : Msg
        class Failed(val error: Throwable) : Msg
    }

    private sealed interface Action {
        object Load : Action
    }

    /**
     * Inner so that the executor can read personalPromotion from the enclosing factory.
     */
    private inner class PromocodeInfoExecutor :
        CoroutineExecutor<PromocodeInfoStore.Intent2, Action, PromocodeInfoStore.State, Msg, PromocodeInfoStore.Label>() {

        override fun executeIntent(
            intent: PromocodeInfoStore.Intent2
        ) {
            super.executeIntent(intent)
            val currentState = state()
            when (intent) {
                PromocodeInfoStore.Intent2.Retry -> {
                    // Retry does nothing outside Error. For example, Error(previousState =
                    // Initial) goes back to Initial, and the forwarded Load then produces Ready.
                    if (currentState is PromocodeInfoStore.State.Error) {
                        dispatch(Msg.StateChanged(currentState.previousState))
                        forward(Action.Load)
                    }
                }
            }
        }

        override fun executeAction(action: Action) {
            super.executeAction(action)
            val currentState = state()
            // Load acts only from Initial. In Ready or Error the action is ignored, so a repeated
            // Load never overwrites content that is already loaded.
            when (currentState) {
                is PromocodeInfoStore.State.Error -> {}
                is PromocodeInfoStore.State.Ready -> {}
                PromocodeInfoStore.State.Initial ->
                    dispatch(Msg.StateChanged(PromocodeInfoStore.State.Ready(personalPromotion.name, personalPromotion.description)))
            }
        }
    }

    private object Reducer :
        com.arkivanov.mvikotlin.core.store.Reducer<PromocodeInfoStore.State, Msg> {
        /**
         * Failed keeps the state it replaces as previousState, and StateChanged swaps the state
         * outright.
         */
        override fun PromocodeInfoStore.State.reduce(msg: Msg): PromocodeInfoStore.State =
            when (msg) {
                is Msg.Failed -> PromocodeInfoStore.State.Error(previousState = this, error = msg.error)
                is Msg.StateChanged -> msg.newState
            }
    }

    /**
     * Builds a factory bound to one promotion; the view model's store closure calls it.
     */
    interface Factory {
        fun create(personalPromotion: PersonalPromotion): PromocodeInfoStoreFactory
    }
}
