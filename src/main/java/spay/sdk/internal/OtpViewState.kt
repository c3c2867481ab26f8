/*
 * States of the OTP and payment screen: loading, errors, order data, payment status, biometric
 * suggestions and full-emission authentication prompts.
 */
package spay.sdk.internal

import spay.sdk.domain.model.BiometricSuggestionModel

internal sealed class OtpViewState {
    public object Dismiss : OtpViewState()
    public object Back : OtpViewState()
    public object Loading : OtpViewState()
    /**
     * The caller may be null, and as a lambda it is compared by reference in this data class's
     * equality.
     */
    public data class NoInternetConnectionError(
        val caller: (suspend () -> Unit)?,
    ) : OtpViewState()

    public data class OneTimePassword(
        val phone: String,
    ) : OtpViewState()

    public object Success : OtpViewState()

    /**
     * selectedCard is null unless a card index is given.
     */
    public data class OrderScreenData(
        val mode: ScreenMode,
        val noCardsAvailable: Boolean,
        val selectedCard: Int? = null,
    ) : OtpViewState()

    public object Idle : OtpViewState()
    public data class Pay(
        val payStatus: PaymentState,
    ) : OtpViewState()

    public object Close : OtpViewState()
    public object Finished : OtpViewState()
    public data class ShowBiometricSuggestionAlert(val biometricSuggestionModel: BiometricSuggestionModel) : OtpViewState()
    /**
     * Lists the authenticators offered for full-emission authentication.
     */
    public data class ShowFullEmissionAuth(val authenticators: List<Authenticator>) : OtpViewState()
    public data class ShowLoading(val loadingStatus: PaymentOrderError) : OtpViewState()
    public object Retry : OtpViewState()
    public object Cancel : OtpViewState()
}
