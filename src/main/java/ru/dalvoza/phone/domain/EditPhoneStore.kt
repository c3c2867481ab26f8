/*
 * Declares the contract of the phone-editing MVI store: the intents it accepts, the states it
 * exposes and the one-off labels. Loading and Error may carry the last Ready state, so the typed
 * text and contacts can survive.
 */
package ru.dalvoza.phone.domain

import com.arkivanov.mvikotlin.core.store.Store
import kotlinx.collections.immutable.ImmutableList
import ru.pridano.design.compose.designsystem.BaseContactState

interface EditPhoneStore : Store<EditPhoneStore.Intent, EditPhoneStore.State, EditPhoneStore.Label> {

	sealed interface Intent {
		data class ChangePhoneOrName(val phoneOrName: String) : Intent
		object Retry : Intent

		/**
		 * The executor applies this only while the state is Ready.
		 */
		data class ContactsLoaded(val contacts: ImmutableList<BaseContactState>) : Intent
	}

	sealed interface State {
		data class Ready(
			val phoneOrName: String,
			val contacts: ImmutableList<BaseContactState>,
		) : State

		data class Loading(
			val previousState: Ready? = null,
		) : State

		data class Error(
			val previousState: Ready? = null,
			val error: Throwable
		) : State
	}

	sealed interface Label {
		data class Error(val error: Throwable) : Label
		data object ContactsLoadError : Label
	}

}
