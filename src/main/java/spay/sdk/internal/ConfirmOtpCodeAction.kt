/*
 * Confirms an entered one-time code: it shows a loading screen through the reducer, sends the
 * session id and code to the repository, turns the reply into one PaymentEvent and passes that
 * event to the same reducer.
 */
package spay.sdk.internal

import app.di3.OtpRequestParams
import app.di3.SPayViewModel2
import spay.sdk.domain.model.request.ConfirmOtpRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.otp.ConfirmOtpResponseBody

internal class ConfirmOtpCodeAction(
    private val useCase: SPayViewModel2,
    private val params: OtpRequestParams,
) {
    suspend operator fun invoke() {
        // Loading is dispatched before the network call, so the screen shows progress while the
        // call waits.
        useCase.sPaySdkReducer.handle(PaymentEvent.ShowLoadingScreenEvent(PaymentOrderError.Loading(0)))

        val response = useCase.sPayRepository.confirmOtpCode(
            params.authorization,
            ConfirmOtpRequestBody(params.sessionId, params.code),
        )

        val event = when (response) {
            is ContentResponse.Success -> {
                // The phone number and timer come from the request params, not from the response.
                val result = (response.data as ConfirmOtpResponseBody)
                    .toOneTimePasswordStatus(phoneNumber = params.phoneNumber)

                PaymentEvent.HandleConfirmOtpResultEvent(
                    otpResult = result,
                    otpTimer = params.timerTime,
                )
            }

            is ContentResponse.Failure -> {
                // API errors become the OTP error event, NotFound or ServiceUnavailable a
                // not-found message, TimeOut a timeout state, and any other error a default
                // message.
                when (response.error) {
                    is ErrorEntity.ApiError -> PaymentEvent.HandleConfirmOtpErrorEvent(response.error)
                    ErrorEntity.NotFound, ErrorEntity.ServiceUnavailable -> PaymentEvent.HandleExceptionEvent(
                        UnknownErrorContent.notFoundError()
                    )

                    ErrorEntity.TimeOut -> PaymentEvent.HandleExceptionEvent(BnplUiState.TimeoutException())
                    else -> PaymentEvent.HandleExceptionEvent(UnknownErrorContent.defaultError())
                }
            }
        }

        useCase.sPaySdkReducer.handle(event)
    }
}
