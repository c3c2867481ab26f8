/*
 * Builds the edit-person store's logic: an executor turns actions and intents into messages, and a
 * reducer turns messages into new states. Actions only start loading while the state is Loading. A
 * user is loaded in a coroutine, while a guest form is filled at once from the profile source.
 * Intents are handled in coroutines outside the executor, which reach back to it through the
 * dispatch and publish helpers.
 */
package ru.dalvoza.person.domain

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import app.checkout.CheckDataSource
import kotlinx.coroutines.launch
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.person.presentation.PersonType

class EditPersonStoreFactory(
    internal val storeFactory: StoreFactory,
    internal val profileDataSource: ProfileDataSource,
    internal val checkDataSource: CheckDataSource,
    internal val personType: PersonType
) {

    sealed interface Message {
        class NewState(val newState: EditPersonStore.State) : Message
        class Fail(val message: Throwable) : Message
    }

    sealed interface Action {
        object Init : Action
        object Refresh : Action
    }

    /**
     * NewState replaces the whole state. Fail keeps the current state only if it is Ready, so a
     * failure during Loading gives Error(null, e).
     */
    object ReducerImpl : Reducer<EditPersonStore.State, Message> {
        override fun EditPersonStore.State.reduce(msg: Message): EditPersonStore.State = when (msg) {
            is Message.Fail -> EditPersonStore.State.Error(this as? EditPersonStore.State.Ready, msg.message)
            is Message.NewState -> msg.newState
        }
    }

    inner class ExecutorImpl : CoroutineExecutor<EditPersonStore.Intent, Action, EditPersonStore.State, Message, EditPersonStore.Label>() {
        override fun executeAction(action: Action) {
            super.executeAction(action)
            // Only Loading starts any work; an action that arrives while the state is Ready or
            // Error does nothing.
            state().let { state ->
                when (state) {
                    is EditPersonStore.State.Loading -> when (personType) {
                        PersonType.USER -> {
                            // For a user, the load runs asynchronously in the executor's scope,
                            // and the closure gets both the factory and the executor so it can use
                            // their sources and dispatch.
                            scope.launch(
                                block = EditPersonStoreFactoryExecutorImplExecuteActionClosure(
                                    this@EditPersonStoreFactory,
                                    this@ExecutorImpl
                                )
                            )
                        }

                        PersonType.GUEST -> {
                            // Read synchronously; a missing user or any null field becomes an
                            // empty string, and every error flag starts as false.
                            val currentUser = profileDataSource.getUser()
                            EditPersonStore.State.Ready(
                                name = currentUser?.firstName ?: "",
                                surname = currentUser?.lastName ?: "",
                                patronymic = currentUser?.middleName ?: "",
                                phone = currentUser?.phone ?: "",
                                phoneErrorVisible = false,
                                nameErrorVisible = false,
                                surnameErrorVisible = false
                            ).let {
                                dispatch(Message.NewState(it))
                            }
                        }

                    }

                    is EditPersonStore.State.Error -> {

                    }

                    is EditPersonStore.State.Ready -> {

                    }
                }
            }
        }

        override fun executeIntent(
            intent: EditPersonStore.Intent,
        ) {
            super.executeIntent(intent)
            // The state is read before launching, so the closure works with the state as it was
            // when the intent arrived, not when the coroutine runs.
            val state = state()

            scope.launch(
                block = EditPersonStoreFactoryExecutorImplExecuteIntentClosure(
                    intent,
                    state,
                    this,
                    this@EditPersonStoreFactory
                )
            )
        }

        /**
         * dispatch and publish are protected in the executor, so these wrappers let the external
         * closures send messages and labels.
         */
        internal fun dispatchMessage(message: Message) = dispatch(message)

        internal fun publishLabel(label: EditPersonStore.Label) = publish(label)
    }

    /**
     * Builds one store factory for each person type, since the type decides how loading is done.
     */
    interface Factory {
        fun create(personType: PersonType): EditPersonStoreFactory
    }
}

/** The executor's dispatch and publish for its closures, which run outside the executor class. */
internal fun EditPersonStoreFactory.ExecutorImpl.dispatch(message: EditPersonStoreFactory.Message) = dispatchMessage(message)

internal fun EditPersonStoreFactory.ExecutorImpl.publish(label: EditPersonStore.Label) = publishLabel(label)
