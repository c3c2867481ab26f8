/*
 * Click handler for the ready payment screen's apply-order action. It first notifies the state of
 * the click, then passes its error flags and positions to navigateToNextError.
 */
package ru.dalvoza.order.payment.new_screen.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope
import ru.dalvoza.order.payment.new_screen.presentation.PaymentState

internal class SelectPaymentMethodScreenReadyStateClosure5x4x1(
    private val state: PaymentState.Ready,
    private val coroutineScope: CoroutineScope,
    private val deliveryMethodErrorVisible: Boolean,
    private val recipientErrorVisible: Boolean,
    private val selectPaymentErrorVisible: Boolean,
    private val deliveryMethodErrorPosition: MutableFloatState,
    private val recipientErrorPosition: MutableFloatState,
    private val selectPaymentErrorPosition: MutableFloatState,
    private val scrollState: ScrollState,
) : () -> Unit {
    override fun invoke() {
        state.onApplyOrderClick()
        // The three visibility flags are plain Booleans captured when this closure was built, so
        // they reflect the earlier render and not any change onApplyOrderClick causes. The
        // MutableFloatState positions are passed as live state objects.
        navigateToNextError(
            coroutineScope,
            deliveryMethodErrorVisible,
            recipientErrorVisible,
            selectPaymentErrorVisible,
            deliveryMethodErrorPosition,
            recipientErrorPosition,
            selectPaymentErrorPosition,
            scrollState,
        )
    }
}
