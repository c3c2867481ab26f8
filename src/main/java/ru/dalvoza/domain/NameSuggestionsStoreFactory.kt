/*
 * Runs a name-entry screen as an MVIKotlin store. The bootstrapper's Started action turns Initial
 * into Ready, with a person built from personName and type and no suggestions. In Ready, each
 * ChangeName intent shows the new person at once, and after a 300 ms debounce asks
 * profileDataSource for suggestions. A Cancel intent in ErrorState restores the wrapped state.
 */
package ru.dalvoza.domain

import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.dalvoza.PersonResult
import ru.dalvoza.domain.NameChangeStore.NameChangeIntent
import ru.dalvoza.domain.NameChangeStore.NameChangeLabel
import ru.dalvoza.domain.NameChangeStore.NameChangeState
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.domain.profile.suggestions.PersonNameType

/**
 * Имплементация стора для изменения имени
 */
internal class NameSuggestionsStoreFactory(
    private val profileDataSource: ProfileDataSource,
    val storeFactory: StoreFactory,
    private val personName: String,
    private val type: String,
) {
    /**
     * Интерфейс фабрики [NameSuggestionsStoreFactory]
     */
    interface Factory {
        /**
         * type must equal a PersonNameType constant name, because the executor resolves it with
         * valueOf.
         */
        fun create(personName: String, type: String): NameSuggestionsStoreFactory
    }

    /**
     * Экшены которые передаются в ExecutorImpl
     */
    sealed interface Action {

        /**
         * The bootstrapper sends it and the executor re-sends it, but it only does work while the
         * state is Initial.
         */
        object Started : Action
    }

    /**
     * Стейк до ответа
     */
    sealed interface Message2 {

        class NewState(val newState: NameChangeState) : Message2
        object Loading : Message2
    }

    /**
     * Редьюсер, который стоит на выходе из экзекьютора
     */
    object Reducer : com.arkivanov.mvikotlin.core.store.Reducer<NameChangeState, Message2> {
        override fun NameChangeState.reduce(
            message2: Message2,
        ): NameChangeState {
            // NewState swaps in its state as is, while Loading keeps the current state as
            // previousState of an ErrorState, which a Cancel intent later puts back.
            return when (message2) {
                is Message2.NewState -> message2.newState
                is Message2.Loading -> NameChangeState.ErrorState(previousState = this)
            }
        }
    }

    /**
     * Экзекьютор, вот где все жесткие дела происходят
     * По сути бизнес логика
     */
    inner class ExecutorImpl :
        CoroutineExecutor<NameChangeIntent, Action, NameChangeState, Message2, NameChangeLabel>() {

        /**
         * Holds the latest debounced request, which is cancelled before a new one starts.
         */
        private var job: Job? = null

        override fun executeAction(
            action: Action) {
            super.executeAction(action)
            val state = state()
            scope.launch {
                when (state) {
                    is NameChangeState.ErrorState -> Unit

                    is NameChangeState.Initial -> {
                        // valueOf throws IllegalArgumentException when type is not an exact
                        // constant name.
                        val typeEnum = PersonNameType.valueOf(type)
                        val person = PersonResult(personName, typeEnum, null)
                        dispatch(
                            Message2.NewState(
                                NameChangeState.Ready(
                                    person = person,
                                    nameSuggestions = persistentListOf(),
                                )
                            )
                        )
                        // Once Ready is applied, this re-run of Started lands in the empty Ready
                        // branch.
                        forward(Action.Started)
                    }

                    is NameChangeState.Ready -> {}
                }
            }
        }

        override fun executeIntent(
            intent: NameChangeIntent) {
            super.executeIntent(intent)
            when (val state = state()) {
                is NameChangeState.ErrorState -> {
                    // Only Cancel leaves the error state, and a restored Initial state is then set
                    // up again by Started.
                    if (intent == NameChangeIntent.Cancel) {
                        dispatch(Message2.NewState(state.previousState))
                        forward(Action.Started)
                    }
                }
                is NameChangeState.Ready -> {
                    if (intent !is NameChangeIntent.ChangeName) return
                    val changedState: NameChangeState.Ready = state.copy(
                        person = intent.person
                    )

                    dispatch(Message2.NewState(changedState))
                    // Typing "An" and then "Ann" within 300 ms cancels the first job during its
                    // delay, so only "Ann" reaches suggestNames.
                    job?.cancel()
                    job = scope.launch {
                        delay(300)
                        getNameSuggestions(changedState)
                    }
                }
                else -> Unit
            }
        }

        /**
         * Uses the snapshot passed in, not the current state, so the result is that snapshot plus
         * the new suggestions.
         */
        private suspend fun getNameSuggestions(state: NameChangeState.Ready) {
            val response = profileDataSource.suggestNames(
                nameInput = state.person.name,
                type = state.person.type,
            )
            // A non-Success result changes nothing, so the previous suggestions stay.
            when (response) {
                is Result2.Success -> {
                    val nameSuggestions = response.data
                    dispatch(
                        Message2.NewState(
                            state.copy(
                                nameSuggestions = nameSuggestions.toImmutableList()
                            )
                        )
                    )
                }
                else -> Unit
            }
        }
    }

}
