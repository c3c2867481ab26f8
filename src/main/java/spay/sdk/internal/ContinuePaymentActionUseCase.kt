/*
 * Resumes a payment by loading order screen data for the current scenario, or marks the stored
 * session as NoToken. Loading needs a non-blank authorization and non-null params for the active
 * scenario. If either is missing, the stored state is switched to NoToken and nothing is fetched.
 */
package spay.sdk.internal

import app.di3.PaymentApi
import app.di3.SessionStore
import kotlinx.coroutines.Dispatchers
import spay.sdk.domain.model.Scenarios

internal class ContinuePaymentActionUseCase(
  private val sPayRepository: PaymentApi,
  private val sPayDataContract: SPayDataContract,
  private val sPayStorage: SessionStore,
  private val orderScreenInteractor: OrderScreenInteractor
) {

  suspend operator fun invoke() {
    // Whitespace-only authorization counts as missing too.
    if (sPayDataContract.authorization().isBlank()) {
      setNoToken()
      return
    }

    // Each scenario reads only its own params field and ignores the other one.
    when (sPayDataContract.scenarios) {
      is Scenarios.OrderIdScenario -> {
        val param = sPayDataContract.orderIdParams
        if (param != null) {
          orderScreenInteractor.getOrderScreenData(param, Dispatchers.IO)
        } else {
          setNoToken()
        }
      }
      is Scenarios.PurchaseScenario -> {
        val param = sPayDataContract.purchaseParams
        if (param != null) {
          orderScreenInteractor.getOrderScreenData(param, Dispatchers.IO)
        } else {
          setNoToken()
        }
      }
    }
  }

  // Keeps the rest of the stored state and only replaces the session data
  private fun setNoToken() {
    sPayStorage.setState(
      sPayStorage.getState().copy(
        state = BnplUiState.SessionStatusResult(SessionStatus.NoToken)
      )
    )
  }
}
