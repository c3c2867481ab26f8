/*
 * Declares the contract of an MVIKotlin store for the new profile: Refresh, Reset and Load intents
 * go in, one of four state variants comes out, and labels report whether logout succeeded or
 * failed.
 */
package ru.dalvoza.customer.presentation.newprofile.domain

import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.domain.auth.Region
import ru.dalvoza.domain.profile.employee.NavigationEntry

interface NewProfileStore : Store<NewProfileStore.Intent2, NewProfileStore.State, NewProfileStore.Label> {

    sealed interface Intent2 {
        data class Refresh(val triggeredBy: RefreshTriggeredBy) : Intent2
        object Reset : Intent2
        object Load : Intent2
    }

    sealed interface Label {
        data object LogoutError : Label
        data object LoggedOut : Label
    }

    /**
     * Three variants wrap the state they replaced so a finished or failed step can return to it;
     * only ProfileReloadRequired allows null there, which the initial state uses.
     */
    sealed interface State {
        data class ProfileReloadRequired(
            val triggeredBy: RefreshTriggeredBy,
            val previousState: State?,
        ) : State

        data class LogoutRequired(
            val previousState: State,
        ) : State

        data class Ready(
            val region: Region?,
            val webHost: String,
            val userData: NewProfileUserData?,
            val navigationEntries: List<NavigationEntry>
        ) : State

        data class Error(
            val previousState: State,
            val error: Throwable
        ) : State
    }
}
