/*
 * Waits 350 ms, then asks the reducer to show the order screen with selectedPaymentMode as read
 * after the wait.
 */
package spay.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class SaveCardSelectedPosition(
    private val viewModel: CardSelectionViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(350L)
        viewModel.sPaySdkReducer.handle(PaymentEvent.ShowOrderScreenEvent(viewModel.selectedPaymentMode))
    }
}
