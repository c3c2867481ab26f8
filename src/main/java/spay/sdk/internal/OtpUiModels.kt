/*
 * Turns the session store's states into the OTP screen's flows, and the screen's events into code
 * edits, submission and resend. One coroutine started at construction feeds every store outcome to
 * render. Render keeps the current OTP state, pushes clear-code and error updates, and queues
 * refusal messages. The timer flow restarts its countdown whenever a new OTP state arrives.
 * Submission reads the stored state and the typed code and hands the request to a separate action.
 */
package spay.sdk.internal

import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.OneShot
import app.di3.OtpRequestParams
import app.di3.Outcome
import app.di3.SPayViewModel2
import app.di3.SessionStore
import app.di3.UiText
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import spay.sdk.R
import spay.sdk.domain.model.response.ErrorEntity

/**
 * The OTP screen's model: the OTP result and timer of the payment's current state, the code that
 * the customer types, and its confirmation with the gateway.
 */
internal class OtpUiModels(
    private val store: SessionStore,
    val useCase: SPayViewModel2,
    private val sPayDataContract: SPayDataContract,
) : ViewModel() {

    /** How the timer under the code reads: [seconds] holds the milliseconds left, if any. */
    data class OtpUiState(
        val isEnabled: Boolean,
        @PluralsRes val pluralsRes: Int?,
        val seconds: Long?,
        @StringRes val textRes: Int,
        @ColorRes val color: Int,
    )

    /** What the screen is told to do once. */
    sealed class ServiceEvent {
        object ClearCode : ServiceEvent()
    }

    /**
     * The latest OTP state; while it is null, submit does nothing and the timer emits nothing.
     */
    private val oneTimePassword = MutableStateFlow<BnplUiState.OneTimePassword?>(null)
    val otpState = oneTimePassword.asStateFlow()

    /**
     * Each event is a new OneShot wrapper, and the StateFlow keeps only the latest, so an
     * unconsumed event is replaced by the next one.
     */
    private val serviceEventFlow = MutableStateFlow<OneShot<ServiceEvent>?>(null)
    val serviceEvents: Flow<OneShot<ServiceEvent>> = serviceEventFlow.filterNotNull()

    /** The gateway's word on the code last typed (wrong, expired ...), null while there is none. */
    private val codeErrorFlow = MutableStateFlow<UiText?>(null)
    val codeError: Flow<UiText> = codeErrorFlow.filterNotNull()

    /** Whether the gateway's refusal still stands: until the customer types a new code. */
    val codeErrorState: Flow<Boolean> = codeErrorFlow.map { it != null }

    /** Messages about the payment's refusal of the code, resolved by the screen. */
    private val messageFlow = MutableStateFlow<OneShot<Any?>?>(null)
    val messages: Flow<OneShot<Any?>> = messageFlow.filterNotNull()

    /**
     * flatMapLatest cancels a running countdown when a new OTP state arrives, so the timer
     * restarts from the new time.
     */
    val uiState: Flow<OtpUiState> = otpState.filterNotNull().flatMapLatest { countdown(it.timerTime) }

    /**
     * A plain field written only from onEvent; it is the value that submit sends.
     */
    private var code = ""

    /** Whether the code may be confirmed: once one is typed. */
    private val confirmEnabledFlow = MutableStateFlow(false)
    val confirmEnabled: Flow<Boolean> = confirmEnabledFlow

    init {
        viewModelScope.launch { observeState(this@OtpUiModels, store) }
    }

    /**
     * Other states are ignored, so the screen keeps its last values. A refusal shows the API
     * error's description when there is one, and the generic system message otherwise.
     */
    fun render(outcome: Outcome) {
        when (val state = outcome.state) {
            is BnplUiState.OneTimePassword -> {
                oneTimePassword.value = state
                // Only a result with a description clears the field and shows the error; success
                // and other results leave both alone.
                state.state.description()?.let { description ->
                    serviceEventFlow.value = OneShot(ServiceEvent.ClearCode)
                    codeErrorFlow.value = description
                }
            }
            is BnplUiState.ShowConfirmOtpCodeResultError ->
                messageFlow.value = OneShot((state.sPayApiError as? ErrorEntity.ApiError)?.description?.let { UiText.Text(it) }
                    ?: UiText.Resource(R.string.spay_otp_error_system, emptyList()))
            else -> Unit
        }
    }

    fun onEvent(event: AddProductToCartUseCase) {
        when (event) {
            is AddProductToCartUseCase.CodeChanged -> {
                code = event.code
                // Typing a non-blank code clears the standing error; blank input keeps it.
                if (code.isNotBlank()) codeErrorFlow.value = null
            }
            // Resets the stored code, so the line after the when disables confirm.
            AddProductToCartUseCase.ClearCode -> code = ""
            AddProductToCartUseCase.Submit -> submit()
            AddProductToCartUseCase.Alternative -> useCase.sPaySdkReducer.handle(PaymentEvent.Resend)
        }
        // Runs after every event, so confirm tracks whether a non-blank code is held.
        confirmEnabledFlow.value = code.isNotBlank()
    }

    private fun submit() {
        // Without an OTP state, or with a blank code, submit does nothing.
        val otp = oneTimePassword.value ?: return
        if (code.isBlank()) return
        // The phone is the state's own number, else the result's phone, else empty; the timer time
        // is sent along with the code.
        val params = OtpRequestParams(
            sPayDataContract.authorization(),
            sPayDataContract.sessionId(),
            code,
            otp.state.phoneNumber ?: otp.state.phone().orEmpty(),
            otp.timerTime,
        )
        viewModelScope.launch { HandleContinueClickAction(this@OtpUiModels, params).invoke() }
    }

    /**
     * Emits a waiting state on each tick, then a final ready state. For 2500 ms it emits 2500,
     * 1500 and 500 while waiting 1000, 1000 and 500, then the resend state. Zero or less gives the
     * ready state at once.
     */
    private fun countdown(millis: Long): Flow<OtpUiState> = flow {
        var left = millis
        while (left > 0) {
            emit(OtpUiState(false, R.plurals.spay_otp_seconds, left, R.string.spay_otp_timer, R.color.spay_otp_timer_waiting))
            delay(minOf(left, TICK))
            left -= TICK
        }
        emit(OtpUiState(true, null, null, R.string.spay_otp_resend, R.color.spay_otp_timer_ready))
    }

    /**
     * Only error results have a description; success gives null, so render leaves the field alone.
     */
    private fun OtpResult.description(): UiText? = when (this) {
        is OtpResult.ConfirmWrongCode -> description
        is OtpResult.ConfirmCodeLifetimeExpired -> description
        is OtpResult.ConfirmAttemptsExhausted -> description
        is OtpResult.ConfirmValidationError -> description
        is OtpResult.ConfirmSystemOrInternalError -> description
        else -> null
    }

    /**
     * Only these three results carry a phone.
     */
    private fun OtpResult.phone(): String? = when (this) {
        is OtpResult.ConfirmWrongCode -> phone
        is OtpResult.ConfirmCodeLifetimeExpired -> phone
        is OtpResult.ConfirmAttemptsExhausted -> phone
        else -> null
    }

    private companion object {
        const val TICK = 1000L
    }
}

/** Hands each state of the store to the OTP screen's model, for as long as the caller runs. */
internal suspend fun observeState(owner: OtpUiModels, store: SessionStore) {
    // Does not return while the store's flow stays active; the caller's coroutine bounds it.
    store.getStateFlow().collect { owner.render(it) }
}
