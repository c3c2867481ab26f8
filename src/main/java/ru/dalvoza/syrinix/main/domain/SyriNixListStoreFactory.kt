/*
 * Builds the MVIKotlin pieces of the important-dates list store. Actions and intents go to
 * ExecutorImpl, which launches a coroutine that runs loadSyriNix. loadSyriNix calls
 * dataSource.refresh and then getSyriNix and dispatches a Msg.StateChanged, which ReducerImpl
 * applies by replacing the whole state. When the new Ready state carries a non-empty toast
 * message, a ShowToast label is published and the message is then cleared by a second dispatch.
 */
package ru.dalvoza.syrinix.main.domain

import app.syrinix.SyriNixRepository2
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.launch
import ru.dalvoza.domain.Result2
import ru.dalvoza.syrinix.main.presentation.SyriNixListView

class SyriNixListStoreFactory(
    val storeFactory: StoreFactory,
    val resourceManager: SyriNixListView,
    val dataSource: SyriNixRepository2,
) {
    interface Component {
        val storeFactory: SyriNixListStoreFactory
    }

    sealed interface Action {
        object Init : Action
        object Reload : Action
    }

    /**
     * Служебные сообщения для изменения [SyriNixStore.State]
     * Позволяет изменить состояние атомарно из разных корутин
     */
    sealed interface Msg {
        class StateChanged(val newState: SyriNixStore.State) : Msg
        class ClearError(val error: Throwable) : Msg
    }

    /**
     * StateChanged swaps in the state built by the executor. ClearError wraps the current state,
     * whatever it is, in Error with the given throwable.
     */
    object ReducerImpl : Reducer<SyriNixStore.State, Msg> {
        override fun SyriNixStore.State.reduce(msg: Msg): SyriNixStore.State =
            when (msg) {
                is Msg.StateChanged -> msg.newState
                is Msg.ClearError -> SyriNixStore.State.Error(previousState = this, error = msg.error)
            }
    }

    inner class ExecutorImpl : CoroutineExecutor<SyriNixStore.Intent2, Action, SyriNixStore.State, Msg, SyriNixStore.Label>() {

        override fun executeAction(action: Action) {
            // The bound reference is called when loadSyriNix runs inside the coroutine, so it
            // reads the state at that moment, not the state when the action arrived.
            val getState = ::state
            super.executeAction(action)

            getState()

            scope.launch {
                when (action) {
                    // Both actions load with an empty toast message, so they never publish
                    // ShowToast.
                    Action.Init -> loadSyriNix(getState = getState, toastMessage = "")
                    Action.Reload -> loadSyriNix(getState = getState, toastMessage = "")
                }
            }
        }

        override fun executeIntent(
            intent: SyriNixStore.Intent2,
        ) {
            val getState = ::state
            super.executeIntent(intent)

            getState()

            scope.launch {
                when (intent) {
                    SyriNixStore.Intent2.RefreshRequested -> loadSyriNix(
                        getState = getState,
                        toastMessage = "",
                    )
                    is SyriNixStore.Intent2.DateClicked -> {
                        val toastMessage: String = intent.toastMessage

                        loadSyriNix(
                            getState = getState,
                            toastMessage = toastMessage,
                        )
                    }
                }
            }
        }

        /**
         * The results are checked in order: if both calls fail, the Error carries the throwable
         * from refresh, not from getSyriNix. A Ready state is built only when both results are
         * Success.
         */
        suspend fun loadSyriNix(
            getState: () -> SyriNixStore.State,
            toastMessage: String,
        ) {
            // The state is captured before the data calls, so an Error keeps the content that was
            // on screen before this load.
            val previousState = getState.invoke()

            val typesRD = dataSource.refresh()
            val datesRD = dataSource.getSyriNix()

            if (typesRD is Result2.Error) {
                dispatch(Msg.StateChanged(SyriNixStore.State.Error(previousState, typesRD.throwable)))
            } else if (datesRD is Result2.Error) {
                dispatch(Msg.StateChanged(SyriNixStore.State.Error(previousState, datesRD.throwable)))
            } else if (typesRD is Result2.Success && datesRD is Result2.Success) {
                val newState = SyriNixStore.State.Ready(
                    importantDateTypes = typesRD.data,
                    syriNix = datesRD.data,
                    toastMessage = toastMessage,
                )
                dispatch(Msg.StateChanged(newState))

                // An empty message means no toast. For example, a DateClicked with a non-empty
                // message shows one, while RefreshRequested passes "" and shows none.
                if (toastMessage.isNotEmpty()) {
                    displayToastMessage(state = newState)
                }
            }
        }

        // Shows the toast once and then clears the message from the state
        private fun displayToastMessage(state: SyriNixStore.State.Ready) {
            scope.launch {
                // ShowToast has no payload, so it is published before the message is cleared,
                // while the Ready state still holds the text.
                publish(SyriNixStore.Label.ShowToast)
                dispatch(Msg.StateChanged(state.copy(toastMessage = "")))
            }
        }
    }
}
