/*
 * Builds the executor and reducer behind the shop autocomplete store. User intents and internal
 * bootstrap actions enter the executor, which dispatches Messages for the Reducer to fold into the
 * Model and publishes Outputs. Search and selection work runs in coroutines held in one job field,
 * and each new launch replaces that field and cancels the old job. Loading is driven by NextStep
 * actions, which start work only while the search state is Loading.
 */
package ru.dalvoza.shops.autocomplete.presentation

import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.dalvoza.domain.shop.ShopsDataSource

class ShopsAutocompleteStoreFactory(
    val storeFactory: StoreFactory,
    val shopsDataSource: ShopsDataSource,
    val storeName: String?
) {
    /**
     * Builds a factory for a given store name, which may be null.
     */
    fun interface Factory {
        fun create(storeName: String?): ShopsAutocompleteStoreFactory
    }

    sealed interface Message {
        class StateUpdated(val newState: ShopsAutocompleteStore.Model) : Message
        class StateChanged(val newState: ShopsAutocompleteStore.State) : Message
        class Error(val err: Throwable) : Message
    }

    /**
     * Error wraps the current search state as previousState instead of dropping it. StateUpdated
     * replaces the whole model, while StateChanged replaces only searchState.
     */
    internal object Reducer : com.arkivanov.mvikotlin.core.store.Reducer<ShopsAutocompleteStore.Model, Message> {
        override fun ShopsAutocompleteStore.Model.reduce(msg: Message): ShopsAutocompleteStore.Model {
            return when (msg) {
                is Message.Error -> copy(searchState = ShopsAutocompleteStore.State.Error(msg.err, searchState))
                is Message.StateChanged -> copy(searchState = msg.newState)
                is Message.StateUpdated -> msg.newState
            }
        }
    }

    /**
     * Internal bootstrap actions: Initial starts the first coroutine, and NextStep continues
     * loading.
     */
    sealed interface Action {
        data object Initial : Action
        data object NextStep : Action
    }

    inner class ExecutorImpl :
        CoroutineExecutor<ShopsAutocompleteStore.Action, Action, ShopsAutocompleteStore.Model, Message, ShopsAutocompleteStore.Output>() {

        // Only one coroutine runs at a time: launching a new one cancels the previous
        private var job: Job = Job()

        /**
         * dispatch and publish are protected in the executor, so these wrappers let other code in
         * the module emit messages and outputs through it.
         */
        internal fun dispatchMessage(message: Message) = dispatch(message)

        internal fun publishLabel(label: ShopsAutocompleteStore.Output) = publish(label)

        override fun executeAction(action: Action) {
            // This is a function reference rather than a snapshot, so the launched block reads the
            // state that is current when it runs.
            val getState = ::state
            super.executeAction(action)
            when (action) {
                Action.Initial -> {
                    // The new job is assigned before the old one is cancelled. On the first
                    // launch, the old job is the bare Job the field was created with.
                    val previousJob = job
                    job = scope.launch(
                        block = ShopsAutocompleteStoreFactoryShopsAutocompleteExecutorImplExecuteActionClosure(
                            this@ShopsAutocompleteStoreFactory,
                            this
                        )
                    )
                    previousJob.cancel()
                }

                Action.NextStep -> {
                    // Only Loading starts work. Error waits for Retry, and Ready ignores the step.
                    when (getState().searchState) {
                        is ShopsAutocompleteStore.State.Error -> {
                            //do nothing, wait retry
                        }

                        ShopsAutocompleteStore.State.Loading -> {
                            val previousJob = job
                            job = scope.launch(
                                block = ShopsAutocompleteStoreFactoryShopsAutocompleteExecutorImplExecuteActionClosure2(
                                    this@ShopsAutocompleteStoreFactory,
                                    getState,
                                    this
                                )
                            )
                            previousJob.cancel()
                        }

                        is ShopsAutocompleteStore.State.Ready -> {
                            //do nothing, ignore next step
                        }
                    }
                }
            }
        }

        override fun executeIntent(intent: ShopsAutocompleteStore.Action) {
            super.executeIntent(intent)
            // The snapshot is taken before any dispatch below. In QueryChanged it no longer
            // matches the store once the query has been dispatched.
            val state = state()
            when (intent) {
                is ShopsAutocompleteStore.Action.QueryChanged -> {
                    // The query is stored before the search starts, so the model shows the typed
                    // text at once.
                    dispatch(Message.StateUpdated(state.copy(query = intent.query)))
                    val previousJob = job
                    job = scope.launch(
                        block = ShopsAutocompleteStoreFactoryShopsAutocompleteExecutorImplExecuteIntentClosure(
                            this,
                            this@ShopsAutocompleteStoreFactory,
                            intent
                        )
                    )
                    previousJob.cancel()
                }

                ShopsAutocompleteStore.Action.Retry -> {
                    // Retry restores the saved state and then replays NextStep. From Error(e,
                    // Loading), loading restarts. From Error(e, Ready), the Ready list comes back
                    // and NextStep does nothing.
                    if (state.searchState is ShopsAutocompleteStore.State.Error) {
                        dispatch(Message.StateChanged(state.searchState.previousState))
                        forward(Action.NextStep)
                    }
                }

                is ShopsAutocompleteStore.Action.SuggestionChosen -> {
                    // A choice is accepted only while a suggestion list is Ready; otherwise the
                    // intent is dropped.
                    if (state.searchState is ShopsAutocompleteStore.State.Ready) {
                        val previousJob = job
                        job = scope.launch(
                            block = ShopsAutocompleteStoreFactoryShopsAutocompleteExecutorImplExecuteIntentClosure2(
                                this,
                                this@ShopsAutocompleteStoreFactory,
                                intent,
                                state
                            )
                        )
                        previousJob.cancel()
                    }
                }

                is ShopsAutocompleteStore.Action.Back -> {
                    // Exit is published right away, and the running job is not cancelled here.
                    publish(ShopsAutocompleteStore.Output.Exit)
                }
            }
        }
    }
}
