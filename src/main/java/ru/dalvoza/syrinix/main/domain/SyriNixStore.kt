/*
 * Declares the store's contract. Refresh and date-click intents feed a state that is Loading,
 * Ready with types, dates and a pending toast text, or Error. A payload-less ShowToast label
 * signals that the toast text in Ready should be shown.
 */
package ru.dalvoza.syrinix.main.domain

import app.syrinix.ImportantDate
import app.syrinix.ImportantDateType
import com.arkivanov.mvikotlin.core.store.Store

interface SyriNixStore :
    Store<SyriNixStore.Intent2, SyriNixStore.State, SyriNixStore.Label> {

    sealed interface Intent2 {
        object RefreshRequested : Intent2
        class DateClicked(val dateId: String, val toastMessage: String) : Intent2
    }

    sealed interface State {
        object Loading : State

        data class Ready(
            val importantDateTypes: List<ImportantDateType>,
            val syriNix: List<ImportantDate>,
            val toastMessage: String,
        ) : State

        /**
         * The failed state keeps the state before the failure, which can itself be an Error, so
         * errors can nest.
         */
        data class Error(
            val previousState: State,
            val error: Throwable,
        ) : State
    }

    sealed interface Label {
        object ShowToast : Label
    }
}
