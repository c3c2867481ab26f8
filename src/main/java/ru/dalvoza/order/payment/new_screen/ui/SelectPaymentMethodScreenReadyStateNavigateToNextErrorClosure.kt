/*
 * Scrolls to the topmost visible validation error. It takes the offsets of the error blocks whose
 * visibility flag is set, picks the smallest, and animates the ScrollState to it.
 */
package ru.dalvoza.order.payment.new_screen.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.math.roundToInt

internal class SelectPaymentMethodScreenReadyStateNavigateToNextErrorClosure(
    private val deliveryMethodErrorVisible: Boolean,
    private val recipientErrorVisible: Boolean,
    private val selectPaymentErrorVisible: Boolean,
    private val deliveryMethodErrorPosition: MutableFloatState,
    private val recipientErrorPosition: MutableFloatState,
    private val selectPaymentErrorPosition: MutableFloatState,
    private val scrollState: ScrollState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val positions = listOf(
            if (deliveryMethodErrorVisible) deliveryMethodErrorPosition.floatValue else null,
            if (recipientErrorVisible) recipientErrorPosition.floatValue else null,
            if (selectPaymentErrorVisible) selectPaymentErrorPosition.floatValue else null,
        )
        // With no visible errors the list is empty and the method returns without waiting or
        // scrolling. Example: with delivery hidden, recipient at 820.4 and payment at 310.6, the
        // target is 310.6, which scrolls to 311.
        val minPosition = positions.filterNotNull().minOrNull()
            ?: return
        // The target is already fixed before this 100 ms wait.
        delay(100)
        scrollState.animateScrollTo(minPosition.roundToInt())
    }
}
