/*
 * Holds the executor, messages, reducer and bootstrap action that make up the dialog store's
 * logic. On the `Start` action the executor moves `Initial` to `Ready`, and on `Retry` from
 * `Error` it restores the wrapped state. All changes go through the reducer as messages:
 * `NewState` replaces the state and `Empty` wraps the current state in `Error`.
 */
package ru.dalvoza.webview_dialog.domain

import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor

class WebViewDialogStoreFactory constructor(val storeFactory: StoreFactory) {

    interface StoreFactoryProvider {
        fun getStoreFactory(): WebViewDialogStoreFactory
    }

    /**
     * As an inner class, each executor must be created through a factory instance.
     */
    inner class Executor2 : CoroutineExecutor<WebViewDialogStore.Intent2, Action, WebViewDialogStore.State, Message2, WebViewDialogStore.Label>() {

        override fun executeAction(action: Action) {
            super.executeAction(action)
            // For example, `Initial("u")` becomes `Ready("u")`, while `Ready` and `Error` ignore
            // the action.
            when (val state = state()) {
                is WebViewDialogStore.State.Initial -> {
                    val url = state.url
                    dispatch(Message2.NewState(WebViewDialogStore.State.Ready(url)))
                }
                is WebViewDialogStore.State.Ready -> {

                }
                is WebViewDialogStore.State.Error -> {

                }
            }
        }

        override fun executeIntent(intent: WebViewDialogStore.Intent2) {
            super.executeIntent(intent)
            val state = state()
            when (intent) {
                WebViewDialogStore.Intent2.Retry -> {
                    // A retry outside `Error` is ignored, so repeated retries cannot change a
                    // `Ready` state.
                    when (state) {
                        is WebViewDialogStore.State.Error -> {
                            // Retrying goes back to the state that preceded the error.
                            dispatch(Message2.NewState(state.previousState))
                        }
                        else ->
                            Unit
                    }
                }

            }
        }
    }

    sealed interface Message2 {
        class Empty(val error: String) : Message2
        class NewState(val newState: WebViewDialogStore.State) : Message2
    }

    /**
     * For example, `Empty("timeout")` in `Ready("u")` gives `Error(Ready("u"), "timeout")`, and a
     * later `Retry` restores `Ready("u")`.
     */
    object Reducer : com.arkivanov.mvikotlin.core.store.Reducer<WebViewDialogStore.State, Message2> {
        override fun WebViewDialogStore.State.reduce(msg: Message2): WebViewDialogStore.State {
            return when (msg) {
                is Message2.Empty -> {
                    WebViewDialogStore.State.Error(this, msg.error)
                }
                is Message2.NewState -> {
                    msg.newState
                }
            }
        }
    }

    sealed interface Action {
        object Start: Action
    }
}
