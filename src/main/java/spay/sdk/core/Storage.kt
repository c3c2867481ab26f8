/*
 * Keeps the payment sheet's one Outcome in a MutableStateFlow, so getState, currentOutcome and the
 * flow always agree, and keeps the app's callback string beside it.
 */
package spay.sdk.core

import app.di3.Outcome
import app.di3.SessionStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import spay.sdk.internal.BnplUiState

/**
 * The payment sheet's current outcome, as a value and as a flow, and the app's callback address.
 */
internal class Storage : SessionStore {
    private val outcomes = MutableStateFlow(Outcome(BnplUiState.Idle))
    private var callback: String? = null

    override fun getStateFlow(): StateFlow<Outcome> = outcomes

    override fun getState(): Outcome = outcomes.value

    fun currentOutcome(): Outcome = outcomes.value

    override fun setCallback(str: String?) {
        callback = str
    }

    /**
     * setOutcome and setState write the same way, replacing the whole Outcome.
     */
    override fun setOutcome(outcome: Outcome) {
        outcomes.value = outcome
    }

    override fun setState(screenState: Outcome) {
        outcomes.value = screenState
    }

    /**
     * Returns to the Idle outcome with no callback, as on construction.
     */
    override fun clear() {
        callback = null
        outcomes.value = Outcome(BnplUiState.Idle)
    }
}
