/*
 * Waits 500 ms, runs initial bank authentication for the redirect activity, and turns the outcome
 * into exactly one event for the activity's view model. A successful result forwards its result
 * model in a bank authorization event. A failed one sends a pay-result event carrying an error
 * state built from an unknown error entity.
 */
package spay.sdk.internal

import app.core.BankAuthResult
import app.zaltafen.ZaltaFenResultModel
import kotlinx.coroutines.delay
import spay.sdk.RedirectActivity
import spay.sdk.domain.model.response.ErrorEntity

internal class ObserveBankAuthLambda(
    private val activity: RedirectActivity,
) {

    suspend operator fun invoke() {
        observeBankAuth(activity)
    }

    private suspend fun observeBankAuth(
        activity: RedirectActivity,
    ) {
        delay(500)

        val bankAuthenticator: BankAuthenticator = activity.bankAuthenticator
        val bankAuth: BankAuthResult = bankAuthenticator.authenticate(activity, BankAuth.AuthType.INITIAL_AUTH)

        val viewModel: PaymentViewModel = activity.viewModel

        fun onBankAuthSuccess(zaltaFenResultModel: ZaltaFenResultModel) {
            viewModel.actionHandler.handle(
                PaymentEvent.HandleBankAuthorizationEvent(
                    zaltaFenResultModel,
                ),
            )
        }

        fun onBankAuthFailed() {
            viewModel.actionHandler.handle(
                PaymentEvent.HandlePayResultEvent(
                    PaymentState.Error(ErrorEntity.Unknown),
                ),
            )
        }

        // Only the isSuccess flag chooses the branch, and the result model is read only when it is
        // true.
        if (bankAuth.isSuccess) {
            val zaltaFenResultModel = bankAuth.zaltaFenResultModel
            onBankAuthSuccess(zaltaFenResultModel)
        } else {
            onBankAuthFailed()
        }
    }
}
