package spay.sdk.internal

import androidx.lifecycle.ViewModel
import app.di3.Outcome
import app.di3.SessionStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The OTP screen's model: the OTP result and timer of the payment's current state.
 */
internal class OtpUiModels : ViewModel() {
    private val oneTimePassword = MutableStateFlow<BnplUiState.OneTimePassword?>(null)
    val otpState = oneTimePassword.asStateFlow()

    fun render(outcome: Outcome) {
        (outcome.state as? BnplUiState.OneTimePassword)?.let { oneTimePassword.value = it }
    }
}

/** Hands each state of the store to the OTP screen's model, for as long as the caller runs. */
internal suspend fun observeState(owner: OtpUiModels, store: SessionStore) {
    store.getStateFlow().collect { owner.render(it) }
}
