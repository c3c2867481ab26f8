/*
 * Declares the contract for a URL dialog store, with one intent, three states and one label.
 * `Error` keeps the state it replaced so that a retry can restore that state.
 */
package ru.dalvoza.webview_dialog.domain

import com.arkivanov.mvikotlin.core.store.Store

interface WebViewDialogStore : Store<WebViewDialogStore.Intent2, WebViewDialogStore.State, WebViewDialogStore.Label> {

    sealed interface Intent2 {
        data object Retry : Intent2
    }

    sealed interface State {
        data class Initial(val url: String): State
        data class Ready(val url: String): State
        /**
         * The error can wrap any state, including another `Error`, so a retry steps back only one
         * level.
         */
        data class Error(val previousState: State, val error: String): State
    }

    sealed interface Label {
        data object Exit : Label
    }
}
