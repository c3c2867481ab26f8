/*
 * Supplies the executor and reducer behind EditPhoneStore. At startup the bootstrapper sends
 * Action.Init, and the executor turns it into Ready with the constructor's phone and an empty
 * contact list. Each intent becomes a StateUpdate that carries a complete new state, which the
 * Reducer swaps in.
 */
package ru.dalvoza.phone.domain

import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.collections.immutable.persistentListOf
import ru.dalvoza.phone.domain.EditPhoneStore.Intent
import ru.dalvoza.phone.domain.EditPhoneStore.Label
import ru.dalvoza.phone.domain.EditPhoneStore.State

class EditPhoneStoreFactory constructor(
    internal val storeFactory: StoreFactory,
    private val phone: String
) {
	/**
	 * Each call builds a separate store instance.
	 */
	fun create() : EditPhoneStore = EditPhoneStoreFactoryCreateClosure(this)

	object Reducer : com.arkivanov.mvikotlin.core.store.Reducer<State, Message> {
		// StateUpdate ignores the receiver state because the message already holds the whole next
		// state.
		override fun State.reduce(msg: Message): State = when (msg) {
			is Message.StateUpdate -> msg.newState
			is Message.Noop -> throw NullPointerException()
		}
	}

	sealed interface Action {
		object Init : Action
		object Cancel: Action
	}

	sealed interface Message {
		class StateUpdate(val newState: State) : Message
		class Noop : Message
	}

	/**
	 * It is an inner class so that Init can read the factory's phone.
	 */
	inner class EditPhoneExecutor :  CoroutineExecutor<Intent, Action, State, Message, Label>(){
		override fun executeAction(action: Action) {
			super.executeAction(action)
			when(action){
				is EditPhoneStoreFactory.Action.Init -> {
					dispatch(Message.StateUpdate(newState = State.Ready(phone, persistentListOf())))
				}
                is Action.Cancel -> {}
			}

		}

		override fun executeIntent(intent: Intent) {
			super.executeIntent(intent)

			// The state is read once, so every branch checks the same snapshot.
			val state = state()
			when(intent){
				is Intent.ChangePhoneOrName -> {
					// In Loading or Error, the edit is dropped.
					if(state is State.Ready){
						dispatch(Message.StateUpdate(newState = state.copy(phoneOrName = intent.phoneOrName)))
					}

				}

				is Intent.ContactsLoaded -> {
					if(state is State.Ready) {
						dispatch(Message.StateUpdate(newState = state.copy(contacts = intent.contacts)))
					}

				}
				is Intent.Retry -> {
					if (state !is State.Error) {
						return
					}
					// Passing null discards any Ready content the Error state held.
					dispatch(Message.StateUpdate(newState = State.Loading(null)))
					forward(Action.Cancel)
				}
			}
		}
	}

	/**
	 * As a fun interface, it can be supplied as a lambda that makes a factory per phone.
	 */
	fun interface Factory {
		fun create(phone: String): EditPhoneStoreFactory
	}

}
