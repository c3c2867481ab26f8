/*
 * Turns user edits on the create-important-date screen into MVIKotlin store states and saves the
 * date through the repository. The bootstrapper sends Init, which moves the state to Ready.
 * Intents then replace that Ready state through StateChanged messages. A create click validates
 * the name and the date, switches to Loading and calls addImportantDate, and it ends either in an
 * Error state that holds the Ready snapshot or with a Created label.
 */
package ru.dalvoza.syrinix.create.domain

import app.syrinix.SyriNixRepository2
import app.syrinix.NewImportantDate
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import ru.dalvoza.domain.Result2
import ru.dalvoza.syrinix.create.presentation.CreateImportantDateTypeView
import ru.dalvoza.syrinix.create.ui.ImportantDateArgs
import ru.pridano.customer.R

class CreateImportantDateTypeStoreFactory(
    val storeFactory: StoreFactory,
    val resourceManager: CreateImportantDateTypeView,
    val dataSource: SyriNixRepository2,
    val args: ImportantDateArgs
) {
    sealed interface Action {
        object Init : Action
        object Silent : Action
    }

    sealed interface Msg {
        class StateChanged(val state: CreateImportantDateTypeStore.State) : Msg
        class Clear : Msg
    }

    interface Factory {
        fun create(args: ImportantDateArgs): CreateImportantDateTypeStoreFactory
    }

    /**
     * This is an inner class, so each executor reads the outer factory's args, dataSource and
     * resourceManager.
     */
    inner class ExecutorImpl : CoroutineExecutor<CreateImportantDateTypeStore.Intent2, Action, CreateImportantDateTypeStore.State, Msg, CreateImportantDateTypeStore.Label>() {

        override fun executeAction(action: Action) {
            super.executeAction(action)
            when (action) {
                Action.Init -> {
                    // Editing starts with the type from args and no date, and every other field is
                    // an empty string or false.
                    dispatch(
                        Msg.StateChanged(
                            CreateImportantDateTypeStore.State.Ready(
                                args.importantDateType,
                                "",
                                null,
                                false,
                                "",
                                "",
                                ""
                            )
                        )
                    )
                }
                // Nothing happens here; Retry forwards this action after it restores the previous
                // state.
                Action.Silent -> {
                }
            }
        }

        override fun executeIntent(intent: CreateImportantDateTypeStore.Intent2) {
            // The state is read before the launch, so each branch works on the state as it was
            // when the intent arrived, not on later updates.
            val state = state()
            scope.launch {
                when (intent) {
                    CreateImportantDateTypeStore.Intent2.Retry -> {
                        // Retry acts only from Error, where it puts back the Ready state that was
                        // saved when the create request failed.
                        if (state is CreateImportantDateTypeStore.State.Error) {
                            dispatch(Msg.StateChanged(state.previousState))
                            forward(Action.Silent)
                        }
                    }
                    is CreateImportantDateTypeStore.Intent2.CreateClick -> {
                        if (state is CreateImportantDateTypeStore.State.Ready) {
                            val importantDateType = state.dateType
                            val importantDateTypeId = importantDateType.id
                            // An empty type id marks a user-defined date, so the typed event name
                            // is used; otherwise the type's own name is used. For example, id ""
                            // with eventName "Anniversary" gives "Anniversary", while id "" with
                            // eventName "" fails the check below.
                            val importantDateName = if (importantDateTypeId.isEmpty()) state.eventName else importantDateType.name

                            // The name is checked before the date, so when both are missing only
                            // the name error is shown on this click.
                            if (importantDateName.isEmpty()) {
                                dispatch(Msg.StateChanged(state.copy(errorEvent = resourceManager.getString2(R.string.important_dates_error_important_field))))
                                return@launch
                            }

                            val importantDateDate = state.date
                            if (importantDateDate != null) {
                                createImportantDate(state, importantDateTypeId, importantDateName, importantDateDate, state.personName)
                            } else {
                                dispatch(Msg.StateChanged(state.copy(errorDate = resourceManager.getString2(R.string.important_dates_error_important_date))))
                            }
                        }
                    }
                    is CreateImportantDateTypeStore.Intent2.DateChange -> {
                        if (state is CreateImportantDateTypeStore.State.Ready) {
                            // Picking a date also closes the dialog and clears the date error.
                            dispatch(Msg.StateChanged(state.copy(date = intent.date, isDateDialog = false, errorDate = "")))
                        }
                    }
                    is CreateImportantDateTypeStore.Intent2.ImportantDateNameChange -> {
                        if (state is CreateImportantDateTypeStore.State.Ready) {
                            // Typing clears the name error. Edits that arrive while the state is
                            // not Ready, such as during Loading, are dropped.
                            dispatch(Msg.StateChanged(state.copy(eventName = intent.importantDateName, errorEvent = "")))
                        }
                    }
                    is CreateImportantDateTypeStore.Intent2.NameChange -> {
                        if (state is CreateImportantDateTypeStore.State.Ready) {
                            dispatch(Msg.StateChanged(state.copy(personName = intent.name)))
                        }
                    }
                    is CreateImportantDateTypeStore.Intent2.DateDialogChange -> {
                        if (state is CreateImportantDateTypeStore.State.Ready) {
                            dispatch(Msg.StateChanged(state.copy(isDateDialog = intent.isDateDialog)))
                        }
                    }
                }
            }
        }

        /**
         * The Ready snapshot passed in is kept so that a failure can return to it through Error
         * and Retry.
         */
        private suspend fun createImportantDate(state: CreateImportantDateTypeStore.State, importantDateTypeId: String, importantDateName: String, importantDateDate: LocalDate, personName: String) {
            dispatch(Msg.StateChanged(CreateImportantDateTypeStore.State.Loading))

            // An empty type id is sent as null, not as an empty string.
            val result = dataSource.addImportantDate(NewImportantDate(importantDateDate, importantDateTypeId.ifEmpty { null }, importantDateName, personName))
            if (result is Result2.Error) {
                dispatch(Msg.StateChanged(CreateImportantDateTypeStore.State.Error(state, result.throwable)))
            } else if (result is Result2.Success) {
                // No state is dispatched on success, so the state stays Loading and only the
                // Created label tells the UI that the date was saved.
                publish(CreateImportantDateTypeStore.Label.Created)
            }
        }

    }

    /**
     * StateChanged replaces the whole state. Clear wraps the current state in an Error with no
     * throwable, so Retry can restore it.
     */
    object Reducer : com.arkivanov.mvikotlin.core.store.Reducer<CreateImportantDateTypeStore.State, Msg> {

        override fun CreateImportantDateTypeStore.State.reduce(msg: Msg): CreateImportantDateTypeStore.State {
            return when (msg) {
                is Msg.Clear -> {
                    CreateImportantDateTypeStore.State.Error(this@reduce, null)
                }
                is Msg.StateChanged -> {
                    (msg.state)
                }
            }
        }

    }
}
