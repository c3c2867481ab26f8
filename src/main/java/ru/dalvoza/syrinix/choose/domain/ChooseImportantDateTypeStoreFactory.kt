/*
 * Supplies the reducer and executor for the chooser store. The bootstrap action loads types from
 * the repository only while state is Initial. It then dispatches Ready, or an Error that keeps the
 * state it failed from. Retry in Error puts that earlier state back and forwards Reload, which
 * runs the same check again, so a failed first load is attempted anew.
 */
package ru.dalvoza.syrinix.choose.domain

import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import app.syrinix.SyriNixRepository2
import kotlinx.coroutines.launch
import ru.dalvoza.domain.Result2

class ChooseImportantDateTypeStoreFactory(
    val storeFactory: StoreFactory,
    private val dataSource: SyriNixRepository2,
) {

    /**
     * NewState replaces the state outright; Failed keeps the current state inside an Error.
     */
    object Reducer : com.arkivanov.mvikotlin.core.store.Reducer<ChooseImportantDateTypeStore.State, Message2> {
        override fun ChooseImportantDateTypeStore.State.reduce(msg: Message2): ChooseImportantDateTypeStore.State {
            return when (msg) {
                is Message2.Failed -> ChooseImportantDateTypeStore.State.Error(this, msg.error)
                is Message2.NewState -> msg.newState
            }
        }
    }

    /**
     * Inner so it can reach dataSource; the store builds one through factory::ExecutorImpl.
     */
    inner class ExecutorImpl :
        CoroutineExecutor<ChooseImportantDateTypeStore.Intent2, Action, ChooseImportantDateTypeStore.State, Message2, ChooseImportantDateTypeStore.Label>() {

        override fun executeAction(action: Action) {
            super.executeAction(action)

            // Read before launching so the coroutine acts on the state the action arrived in, not
            // on a later one.
            val currentState = state()

            // Only the initial state triggers loading, whatever the action
            scope.launch {
                when (currentState) {
                    is ChooseImportantDateTypeStore.State.Initial -> {
                        loadImportantDateTypes(currentState)
                    }

                    else -> Unit
                }
            }
        }

        override fun executeIntent(intent: ChooseImportantDateTypeStore.Intent2) {
            super.executeIntent(intent)

            val currentState = state()

            // Retry in any state other than Error is ignored.
            when {
                intent == ChooseImportantDateTypeStore.Intent2.Retry && currentState is ChooseImportantDateTypeStore.State.Error -> {
                    dispatch(
                        Message2.NewState(currentState.previousState)
                    )

                    // The reducer applies the dispatch above first, so Reload sees the restored
                    // state; for Error(Initial, e) that is Initial, and loading runs again.
                    forward(Action.Reload)
                }
                else -> Unit
            }
        }

        /**
         * The given state becomes the Error's previousState, which Retry returns to.
         */
        private suspend fun loadImportantDateTypes(currentState: ChooseImportantDateTypeStore.State) {
            when (val result = dataSource.refresh()) {
                is Result2.Error -> dispatch(
                    Message2.NewState(
                        ChooseImportantDateTypeStore.State.Error(currentState, result.throwable)
                    )
                )
                is Result2.Success -> dispatch(
                    Message2.NewState(
                        ChooseImportantDateTypeStore.State.Ready(result.data)
                    )
                )
            }
        }
    }

    sealed interface Message2 {
        data class NewState(val newState: ChooseImportantDateTypeStore.State) : Message2

        class Failed(val error: Throwable) : Message2
    }

    sealed interface Action {
        object Init : Action

        object Reload : Action
    }

    /**
     * The injector provides ChooseImportantDateUseCaseFactory under this type.
     */
    interface Component {
        val storeFactory: ChooseImportantDateTypeStoreFactory
    }
}
